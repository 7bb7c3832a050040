package com.meltavex.camera.android.friends;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;

/**
 * 加好友验证：填写附言后向对方发送好友申请，发送成功后关闭页面。
 */
public class AddFriendValidateRequestFragment extends BaseFragment implements IAddFriendActionListener {

	private EditText contentEdit;

	public static void show(Context context, long uid, int fromSource, int place, String message2, String groupId) {
		Bundle args = new Bundle();
		args.putLong("uid", uid);
		args.putInt("from_source", fromSource);
		args.putInt("place", place);
		args.putString("message2", message2);
		args.putString("group_id", groupId);
		TerminalIAcitvity.launch(context, AddFriendValidateRequestFragment.class, args);
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setTitle(getResources().getString(R.string.add_friend_validate_request_title));
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.add_friend_validate_request, null);
		contentEdit = new EditText(getHostActivity());
		contentEdit.setHint(R.string.add_friend_validate_request_hint);
		layout.addView(contentEdit);
		return layout;
	}

	@Override
	public View createRightView(Context context, ViewGroup titleBar) {
		Button button = TitleBarUtils.createTitleButton(context,
				getResources().getString(R.string.add_friend_validate_request_send_text));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle args = getArguments();
				new AddFriendAction(AddFriendValidateRequestFragment.this, getHostActivity()).addFriend(
						args.getLong("uid"), contentEdit.getText().toString(), args.getInt("from_source"), null,
						args.getInt("place"), args.getString("message2"), args.getString("group_id"));
			}
		});
		return button;
	}

	/** AddFriendAction reports a sent request (result 1) here. */
	@Override
	public void onAddFriendRejected() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Methods.showToast(getResources().getString(R.string.add_friend_has_sended), true);
				getHostActivity().popFragmentOrFinish();
			}
		});
	}

	@Override
	public void onAddFriendRequested() {
	}

	@Override
	public void onAddFriendCancelled() {
	}

	@Override
	public void onAddFriendAccepted() {
	}

	@Override
	public void onAddFriendFinished() {
	}
}
