package com.meltavex.camera.android.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.actions.action.responsable.NotifyGroupConfig;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;

/**
 * 修改群聊名称。The new name goes to the server; the reply stores it in the room.
 */
public class GroupChatNameEditorFragment extends BaseFragment {

	private Room room;
	private EditText nameEdit;

	public static void launch(Context context, Room room) {
		Bundle args = new Bundle();
		args.putSerializable("room", room);
		TerminalIAcitvity.launch(context, GroupChatNameEditorFragment.class, args);
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		room = (Room) getArguments().getSerializable("room");
		setTitle(getResources().getString(R.string.groupchat_nameEdit_title));
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.group_name_edit, null);
		nameEdit = new EditText(getHostActivity());
		nameEdit.setHint(R.string.groupchat_nameEdit_hint);
		nameEdit.setSingleLine(true);
		nameEdit.setText(room.roomName);
		nameEdit.setSelection(nameEdit.getText().length());
		layout.addView(nameEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	@Override
	public View createRightView(Context context, ViewGroup titleBar) {
		Button button = TitleBarUtils.createTitleButton(context,
				getResources().getString(R.string.groupchat_nameEdit_finish));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveName();
			}
		});
		return button;
	}

	private void saveName() {
		final String name = nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			Methods.showToast(R.string.create_group_name__null, true);
			return;
		}
		if (name.equals(room.roomName)) {
			getHostActivity().finish();
			return;
		}
		showOverlay();
		NotifyGroupConfig handler = new NotifyGroupConfig(room) {
			@Override
			public void onConfigNotified(Iq iq) {
				super.onConfigNotified(iq);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideOverlay();
						getHostActivity().finish();
					}
				});
			}

			@Override
			public void onErrorResponse(XMPPNode node) {
				super.onErrorResponse(node);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideOverlay();
						Methods.showToastByNetworkError();
					}
				});
			}
		};
		new IqNodeMessage(NotifyGroupConfig.buildSetNameIq(room.roomId, name), handler) {
			@Override
			public void onStatusChanged(int status) {
				// 3 and 5: the request could not be sent or timed out.
				if (status == 3 || status == 5) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideOverlay();
							Methods.showToastByNetworkError();
						}
					});
				}
			}
		}.send();
	}
}
