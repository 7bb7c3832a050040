package com.meltavex.camera.android.friends;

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
 * 屏蔽的人：列出屏蔽其新鲜事的用户，可取消或添加。The list is fetched again each time the page shows.
 */
public class ShiledFriendFragement extends BaseFragment implements ShiledFriendAdapter.CheckEmptyListener {

	private ShiledFriendAdapter adapter;
	private TextView emptyView;

	public static void show(Context context) {
		TerminalIAcitvity.launch(context, ShiledFriendFragement.class, null);
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setTitle(getResources().getString(R.string.setting_shield_watched_title));
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.v5_8_shield_friends_layout, null);
		emptyView = new TextView(getHostActivity());
		emptyView.setText(R.string.no_shield_friend);
		emptyView.setVisibility(View.GONE);
		layout.addView(emptyView);
		ListView listView = new ListView(getHostActivity());
		adapter = new ShiledFriendAdapter(getHostActivity(), this, this);
		listView.setAdapter(adapter);
		layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return layout;
	}

	@Override
	public View createRightView(Context context, ViewGroup titleBar) {
		Button button = TitleBarUtils.createTitleButton(context,
				"添加");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TerminalIAcitvity.launch(getHostActivity(), ShiledFriendListFragement.class, null);
			}
		});
		return button;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadBanList();
	}

	/**
	 * Reply: {"user_list":[{"user_id":..,"user_name":..,"head_url":..}]}.
	 */
	private void loadBanList() {
		ServiceProvider.getBanList(new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue value) {
				if (!(value instanceof JsonObject) || !Methods.noError(request, (JsonObject) value)) {
					return;
				}
				JsonArray array = ((JsonObject) value).getJsonArray("user_list");
				final ArrayList<ShiledFriendMode> items = new ArrayList<ShiledFriendMode>();
				for (int i = 0; array != null && i < array.size(); i++) {
					JsonObject user = (JsonObject) array.get(i);
					ShiledFriendMode mode = new ShiledFriendMode();
					mode.setUserId(user.getNum("user_id"));
					mode.setName(user.getString("user_name"));
					mode.setHeadUrl(user.getString("head_url"));
					items.add(mode);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.setItems(items);
						onItemRemoved();
					}
				});
			}
		}, false);
	}

	@Override
	public void onItemRemoved() {
		emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
