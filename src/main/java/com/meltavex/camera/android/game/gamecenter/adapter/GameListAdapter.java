/*
 * Lists mini games, each row showing name, description and icon, plus an optional PK badge and
 * new-item flag outside mode 0. The mode passed at construction decides what a tap does: in mode 0
 * it sends the game as a chat message to receiverId and closes the current screen; otherwise it
 * hands the game to LuaUpdateUI when GameConfig reports its download incomplete. getView builds
 * new rows through MiniGameItemHolder, whose constructor inflates the row, and rebinds text,
 * visibility, icon and click listener on each call. The private helpers repeat those binding steps
 * one concern at a time.
 */
package com.meltavex.camera.android.game.gamecenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.game.control.GameConfig;
import com.meltavex.camera.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.camera.android.game.gamecenter.model.GameLitter;
import com.meltavex.camera.android.game.ui.LuaUpdateUI;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

public class GameListAdapter extends BaseAdapter {

	public LayoutInflater layoutInflater;
	
	/**
	 * Held by reference, not copied; a null list makes the adapter report zero rows.
	 */
	private List<GameLitter> litters;

	BaseActivity activity;
	
	/**
	 * Chat recipient for mode 0 taps; zero makes those taps do nothing.
	 */
	long receiverId;
	
	public GameListAdapter(List<GameLitter> litters, BaseActivity fatherActivity, int mode,long receiverId) {
		this.receiverId = receiverId;
		this.litters = litters;
		this.activity = fatherActivity;
		this.mode = mode;
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return litters != null ? litters.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return litters != null ? litters.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Set only in the constructor, so a row's visibility choices never flip between modes; 0 is
	 * the send-to-chat mode, any other value the download mode.
	 */
	private int mode;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (litters == null) {
			return null;
		}
		MiniGameItemHolder h = null;
		if(convertView == null){
			h = new MiniGameItemHolder();
			// The holder's constructor has already inflated the row and found its views, so the
			// new row is simply its itemView.
			convertView = h.itemView;
			convertView.setTag(h);
		}else{
			h = (MiniGameItemHolder)convertView.getTag();
		}
		// 小游戏数据
		GameLitter litter = litters.get(position);
		
		h.titleText.setText(litter.getName());
		h.subtitleText.setText(litter.getDescription());
		h.actionText.setText(activity.getResources().getString(2131165189));
		// Example: mode 1 with getIsPk() == 1 shows the badge; mode 0 hides it whatever the item
		// says.
		if (mode != 0 && litter.getIsPk() == 1) {
			h.badgeView.setVisibility(View.VISIBLE);
		} else {
			h.badgeView.setVisibility(View.GONE);
		}
		// Only ever hidden here; because mode cannot change after construction, a recycled row
		// never needs the label back.
		if (mode == 0) {
			h.actionText.setVisibility(View.GONE);
		}
		// 加载图片
		LoadOptions normalOptions = new LoadOptions();
	    normalOptions.stubImage = 2130837504;
		normalOptions.imageOnFail = 2130837504;
		// A null icon is replaced by an empty string, so loadImage is still called with the
		// placeholder and failure drawable.
		if( litter.getIcon() != null ) {
			h.iconView.loadImage(litter.getIcon(), normalOptions, null);
		} else {
			h.iconView.loadImage("", normalOptions, null);
		}
		if (mode != 0 && litter.getIsNew() == 1) {
			h.flagText.setVisibility(View.VISIBLE);
		} else {
			h.flagText.setVisibility(View.GONE);
		}
		// Captured as final for the listeners; the listener is replaced on every bind, so a
		// recycled row acts on its current item.
		final GameLitter clickedLitter = litters.get(position);
		if (mode == 0) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The message carries a JSON string with launch_type PK and the receiver id;
					// for receiver 42 it holds launch_type PK and receiver_id 42.
					if (receiverId != 0) {
						JsonObject inJson = new JsonObject();
						inJson.put("launch_type", "PK");
						inJson.put("receiver_id", receiverId);
						ChatMessageModel
								.sendAppGameMessage(
										receiverId,
										String.valueOf(clickedLitter.getAppId()),
										clickedLitter.getTitle(),
										clickedLitter.getContent(),
										clickedLitter.getDownloadUrl(),
										clickedLitter.getIcon(),
										clickedLitter.getIcon(),
										"msg",
										clickedLitter.getName(),
										clickedLitter.getDownloadUrl(),
										"info.gamePakageName",
										clickedLitter.getDownloadUrl(),
										"version",
										inJson.toJsonString(),
										String.valueOf(clickedLitter.getSize()),
										true,
										clickedLitter.getNewDownloadUrl());
						activity.popFragmentOrFinish();
					}
				}
			});
		} else {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String downloadUrl;
					// The new download URL wins when non-empty, with the old one as fallback; the
					// same rule picks baseInfo.downloadUrl below.
					if( !TextUtils.isEmpty(clickedLitter.getNewDownloadUrl())) {
						downloadUrl = clickedLitter.getNewDownloadUrl();
					} else {
						downloadUrl = clickedLitter.getDownloadUrl();
					}
					// Name and URL are trimmed before the lookup; when the download is already
					// complete the tap does nothing.
					if (!GameConfig.isDownloadComplete(clickedLitter.getName().trim(), downloadUrl.trim())) {
						GameBaseInfo baseInfo = new GameBaseInfo();
						baseInfo.name = clickedLitter.getName();
						baseInfo.md5Hash = clickedLitter.getSize();
						baseInfo.appId = clickedLitter.getAppId();
						if( !TextUtils.isEmpty(clickedLitter.getNewDownloadUrl())) {
							baseInfo.downloadUrl = clickedLitter.getNewDownloadUrl();
						} else {
							baseInfo.downloadUrl = clickedLitter.getDownloadUrl();
						}
						LuaUpdateUI.show(activity, baseInfo);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Hides the action label in mode 0, the step getView performs inline.
	 */
	private void hideLabel(MiniGameItemHolder h) {
		if(mode == 0 ){
			h.actionText.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies the same text, badge, action label, icon and flag rules as getView to a holder,
	 * without touching its click listener.
	 */
	private void bindItem(MiniGameItemHolder h, GameLitter data){

		h.titleText.setText(data.getName());
		h.subtitleText.setText(data.getDescription());
		h.actionText.setText(activity.getResources().getString(2131165189));
		if (mode != 0 && data.getIsPk() == 1) {
			h.badgeView.setVisibility(View.VISIBLE);
		} else {
			h.badgeView.setVisibility(View.GONE);
		}
		if (mode == 0) {
			h.actionText.setVisibility(View.GONE);
		}
		// 加载图片
		LoadOptions normalOptions = new LoadOptions();
	    normalOptions.stubImage = 2130837504;
		normalOptions.imageOnFail = 2130837504;
		if( data.getIcon() != null ) {
			h.iconView.loadImage(data.getIcon(), normalOptions, null);
		} else {
			h.iconView.loadImage("", normalOptions, null);
		}
		if (mode != 0 && data.getIsNew() == 1) {
			h.flagText.setVisibility(View.VISIBLE);
		} else {
			h.flagText.setVisibility(View.GONE);
		}
	}

	/**
	 * Installs the same mode-dependent tap behaviour as getView on root, capturing data so the
	 * listener acts on that item.
	 */
	private void bindClickListener(final GameLitter data, View root){
		if (mode == 0) {
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (receiverId != 0) {
						JsonObject inJson = new JsonObject();
						inJson.put("launch_type", "PK");
						inJson.put("receiver_id", receiverId);
						ChatMessageModel
								.sendAppGameMessage(
										receiverId,
										String.valueOf(data
												.getAppId()),
										data.getTitle(), data
												.getContent(),
										data.getDownloadUrl(),
										data.getIcon(),
										data.getIcon(),
										"msg",
										data.getName(),
										data.getDownloadUrl(),
										"info.gamePakageName",
										data.getDownloadUrl(),
										"version",
										inJson.toJsonString(),
										String.valueOf(data.getSize()), true, data.getNewDownloadUrl());
						activity.popFragmentOrFinish();
					}
				}
			});
		} else {
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String downloadUrl;
					if( !TextUtils.isEmpty(data.getNewDownloadUrl())) {
						downloadUrl = data.getNewDownloadUrl();
					} else {
						downloadUrl = data.getDownloadUrl();
					}
					if (!GameConfig.isDownloadComplete(data.getName().trim(), downloadUrl.trim())) {
						GameBaseInfo baseInfo = new GameBaseInfo();
						baseInfo.name = data.getName();
						baseInfo.md5Hash = data.getSize();
						baseInfo.appId = data.getAppId();
						if( !TextUtils.isEmpty(data.getNewDownloadUrl())) {
							baseInfo.downloadUrl = data.getNewDownloadUrl();
						} else {
							baseInfo.downloadUrl = data.getDownloadUrl();
						}
						LuaUpdateUI.show(activity, baseInfo);
					}
				}
			});
		}
	}

	/**
	 * Shows the new-item flag only when mode is non-zero and getIsNew() is 1.
	 */
	private void updateFlag(MiniGameItemHolder h, GameLitter data){
		if (mode != 0 && data.getIsNew() == 1) {
			h.flagText.setVisibility(View.VISIBLE);
		} else {
			h.flagText.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the PK badge only when mode is non-zero and getIsPk() is 1.
	 */
	private void updateBadge(MiniGameItemHolder h, GameLitter data){
		if (mode != 0 && data.getIsPk() == 1) {
			h.badgeView.setVisibility(View.VISIBLE);
		} else {
			h.badgeView.setVisibility(View.GONE);
		}
	}

	/**
	 * Static since it reads no adapter state; substitutes an empty string for a null icon URL, as
	 * getView does.
	 */
	private static void loadIcon(MiniGameItemHolder h, GameLitter data) {
		LoadOptions normalOptions = new LoadOptions();
	    normalOptions.stubImage = 2130837504;
		normalOptions.imageOnFail = 2130837504;
		if( data.getIcon() != null ) {
			h.iconView.loadImage(data.getIcon(), normalOptions, null);
		} else {
			h.iconView.loadImage("", normalOptions, null);
		}
	}

	/**
	 * Inner, not static, because its constructor uses the adapter's layoutInflater; creating one
	 * inflates a fresh row and looks up its six child views once.
	 */
	class MiniGameItemHolder {
		public AutoAttachRecyclingImageView iconView;
		public TextView titleText;
		public TextView subtitleText;
		public ImageView badgeView;
		public TextView flagText;
		public TextView actionText;
		public RelativeLayout itemView;

		public MiniGameItemHolder(){
			itemView = (RelativeLayout)layoutInflater
					.inflate(2130903048, null);
			iconView = (AutoAttachRecyclingImageView)itemView.findViewById(2131296282);
			titleText = (TextView)itemView.findViewById(2131296287);
			subtitleText = (TextView)itemView.findViewById(2131296289);
			badgeView = (ImageView)itemView.findViewById(2131296286);
			flagText = (TextView)itemView.findViewById(2131296288);
			actionText = (TextView)itemView.findViewById(2131296285);
		}

	}
}
