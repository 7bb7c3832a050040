/*
 * Binds a chat row that shows a shared photo card: it themes the bubble by message direction,
 * loads the cover image, sets the title, and hides the VIP flag, the cover-end image and the
 * description. Taps go through getDefaultClickListener, which opens the photo viewer for an
 * original message or the share comment page for a forwarded one. Long presses are bound straight
 * to the feed long-click handler, so createLongClickListener returns null.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

/**
 * 发送大头贴模式 子类
 */
public class ChatItemFacade_FeedPhoto extends ChatItemFacade_Feed {

	@Override
	public void bindView(View convertView, final FeedDataModel model, final ChatListAdapter mAdapter) {
		FrameLayout bodyLayout = (FrameLayout) convertView.findViewById(R.id.cinema_card_background_ly);

		// The background depends on direction: received messages use the receive bubble drawable
		// and sent messages the sender bubble drawable.
		if (model.chatMessage.isReceived()) {
			ThemeManager.getInstance().bindThemeNode(bodyLayout, "setBackgroundDrawable",
					R.drawable.lbsplugin_receive_bg, Drawable.class);
		} else {
			ThemeManager.getInstance().bindThemeNode(bodyLayout, "setBackgroundDrawable",
					R.drawable.lbsplugin_sender_bg, Drawable.class);
		}

		View contentLayout = convertView.findViewById(R.id.card_content);
		contentLayout.setVisibility(View.VISIBLE);
		TextView titleTv = (TextView) contentLayout.findViewById(R.id.fmsg_header_txt);// 标题
		AutoAttachRecyclingImageView imgIv = (AutoAttachRecyclingImageView) contentLayout
				.findViewById(R.id.fmsg_sub_img);// 封面
		View fmsgContent = contentLayout.findViewById(R.id.fmsg_content);
		RelativeLayout svipFlag = (RelativeLayout) contentLayout
				.findViewById(R.id.fmsg_header_img);
		ImageView cover = (ImageView) contentLayout.findViewById(R.id.fmsg_body_end);

		// 隐藏vip图标和珍珠图标
		svipFlag.setVisibility(View.GONE);
		cover.setVisibility(View.GONE);

		// A null or empty picture URL is passed to loadImage as an empty string, never as null.
		if (!TextUtils.isEmpty(model.getPicUrl())) {
			imgIv.loadImage(model.getPicUrl(), null, null);
		} else
			imgIv.loadImage("", null, null);

		titleTv.setText(model.displayTitle);

		fmsgContent.setVisibility(View.VISIBLE);

		// 内容点击事件
		View cardContent = contentLayout.findViewById(R.id.card_content);

		// The long-click handler is built here directly, not through createLongClickListener.
		cardContent.setOnLongClickListener(new ChatItemFacade_Feed$OnFeedLongClickImpl(mAdapter,
				model));
		cardContent.setOnClickListener(getDefaultClickListener(model, mAdapter));

		// 隐藏简介
        TextView descriptionView = (TextView) contentLayout.findViewById(R.id.fmsg_description);
        descriptionView.setVisibility(View.GONE);
	}

	@Override
	protected OnLongClickListener createLongClickListener(FeedDataModel mode,
			ChatListAdapter mAdapter) {
		// 无编辑,直接用OnFeedLongClickImpl
		return null;
	}

	@Override
	public OnClickListener getDefaultClickListener(final FeedDataModel model,
			final ChatListAdapter mAdapter) {
		return new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Original photos open in the viewer. A feed talk fromType of "1" is passed as 1,
				// and any other value or null as 0.
				if (!model.isForwarded()) {
					// 大头贴
					String fromType = model.chatMessage.getMessageHistory().feedTalk.fromType;
					boolean isDialog = (fromType != null) && (fromType.equals("1"));
					RenrenPhotoActivity.openPhotoViewer(mAdapter.activity, model.senderId,
							model.userName, model.sourceId, model.getTitle(), model.getMediaId(),
							0, null, isDialog ? 1 : 0);
				} else {
					// 转发大头贴-打开评论页
					Bundle bundle = new Bundle();
					// Forwarded photos open the share comment page with the sender and source ids;
					// owner id, photo id and type are all fixed at zero.
					bundle.putLong("uid", model.senderId);
					bundle.putLong("source_id", model.sourceId);
					bundle.putString("user_name",
							model.userName);
					bundle.putLong("owner_id", 0L);
					bundle.putLong("photo_id", 0L);
					bundle.putInt("type",
							0);
					DesktopActivityManager.getInstance()
							.startFragment(mAdapter.activity,
									null, SharePhotoCommentFragment.class, bundle, null);
				}
			}
		};
	}
}
