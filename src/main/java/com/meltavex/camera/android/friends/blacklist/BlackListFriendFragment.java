package com.meltavex.camera.android.friends.blacklist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 黑名单：列出拉黑的用户，可移出或添加。The list is fetched again each time the page shows.
 */
public class BlackListFriendFragment extends BaseFragment implements BlackListAdapterChangeListener {

	private BlackListFriendAdapter adapter;
	private TextView emptyView;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setTitle(getResources().getString(R.string.setting_blacklist_title));
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.vc_0_0_1_blacklist_layout, null);
		emptyView = new TextView(getHostActivity());
		emptyView.setText(R.string.blacklist_empty_page);
		emptyView.setVisibility(View.GONE);
		layout.addView(emptyView);
		ListView listView = new ListView(getHostActivity());
		adapter = new BlackListFriendAdapter(getHostActivity(), this, this);
		listView.setAdapter(adapter);
		layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return layout;
	}

	@Override
	public View createRightView(Context context, ViewGroup titleBar) {
		Button button = TitleBarUtils.createTitleButton(context,
				getResources().getString(R.string.add_to_black_list_txt));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TerminalIAcitvity.launch(getHostActivity(), AddToBlackListFragment.class, null);
			}
		});
		return button;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadBlacklist();
	}

	/**
	 * Reply: {"user_list":[{"user_id":..,"user_name":..,"head_url":..}]}.
	 */
	private void loadBlacklist() {
		ServiceProvider.getBlocklist(new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue value) {
				if (!(value instanceof JsonObject) || !Methods.noError(request, (JsonObject) value)) {
					return;
				}
				JsonArray array = ((JsonObject) value).getJsonArray("user_list");
				final ArrayList<BlackListFriendMode> items = new ArrayList<BlackListFriendMode>();
				for (int i = 0; array != null && i < array.size(); i++) {
					JsonObject user = (JsonObject) array.get(i);
					BlackListFriendMode mode = new BlackListFriendMode();
					mode.setUserId(user.getNum("user_id"));
					mode.setName(user.getString("user_name"));
					mode.setHeadUrl(user.getString("head_url"));
					items.add(mode);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.setItems(items);
						onEmptyStateChanged(items.isEmpty());
					}
				});
			}
		}, false);
	}

	@Override
	public void onEmptyStateChanged(boolean isEmpty) {
		emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
	}
}
