/*
 * Fills one chat row for a group-feed photo message inside a row view that ChatListAdapter reuses.
 * bindView picks the bubble background by whether the message was sent or received and hides the
 * loading frame. It fills the title and content text through the inherited setTitle and
 * setContent, then loads one picture with a placeholder chosen by message type. Last, it installs
 * the long-click and click listeners that the two factory methods below build. Every lookup after
 * the first goes through the status frame, so the layout must hold all these ids under it.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_GroupFeedSinglePhoto extends ChatItemFacade_Feed {

	@Override
	public final void bindView(View contentView, FeedDataModel dataModel,
			ChatListAdapter mAdapter) {
		View vStatusFrame = contentView.findViewById(2131628078);
		vStatusFrame.setVisibility(View.VISIBLE);
		LinearLayout mLLContent = (LinearLayout) contentView
				.findViewById(2131628080);
		// Received and sent messages get different bubble drawables, and the theme manager is
		// handed the setter name and its Drawable parameter type rather than the drawable being
		// set directly.
		if (dataModel.chatMessage.isReceived()) {
			ThemeManager.getInstance().bindThemeNode(mLLContent, "setBackgroundDrawable",
					2130840228, Drawable.class);
		} else {
			ThemeManager.getInstance().bindThemeNode(mLLContent, "setBackgroundDrawable",
					2130840229, Drawable.class);
		}

		TextView vStatusTitle = (TextView) vStatusFrame
				.findViewById(2131628081);
		TextView vStatusContent = (TextView) vStatusFrame
				.findViewById(2131628085);
		View vStatusStub = vStatusFrame.findViewById(2131628065);
		RelativeLayout loadingFrame = (RelativeLayout) vStatusFrame
				.findViewById(2131624428);
		// The loading frame is hidden on every bind. The play button is hidden only for received
		// messages; for sent messages its visibility stays as the reused view had it.
		loadingFrame.setVisibility(View.GONE);
		if (dataModel.chatMessage.isReceived() == true) {
			ImageView playImageButton = (ImageView) vStatusFrame
					.findViewById(2131628082);
			playImageButton.setVisibility(View.GONE);
		}
		vStatusStub.setVisibility(View.VISIBLE);
		setTitle(vStatusTitle, dataModel, mAdapter);
		
		// With empty content, non-comment messages show a formatted string that takes the photo
		// count (three URLs pass 3). Comment-type messages show empty text.
		if (!TextUtils.isEmpty(dataModel.getContent())) {
			setContent(vStatusContent, dataModel, mAdapter);
		} else {
			// Clearing first means comment-type messages end with empty text, not text left over
			// from an earlier row.
			vStatusContent.setText("");
			if (dataModel.chatMessage.getMessageHistory().type != MessageType.GROUP_FEED_COMMENT) {					
				vStatusContent.setText(VarComponent.getResources2().getString(2131428174, dataModel.getPhotoUrls().size()));
			}
		}
		
		AutoAttachRecyclingImageView avatarImage = (AutoAttachRecyclingImageView) vStatusFrame
				.findViewById(2131628084);

		// Placeholder and failure image share one resource, picked by whether the message is a
		// group-feed comment.
		LoadOptions options = new LoadOptions();
		if (dataModel.chatMessage.getMessageHistory().type == MessageType.GROUP_FEED_COMMENT) {
			options.stubImage = 2130837971;
			options.imageOnFail = 2130837971;
		} else {
			options.stubImage = 2130837629;
			options.imageOnFail = 2130837629;
		}
		// A null or empty URL is passed on as an empty string, so loadImage is still called on
		// every bind.
		if (!TextUtils.isEmpty(dataModel.getPicUrl())) {
			avatarImage.loadImage(dataModel.getPicUrl(), options, null);
		} else {
			avatarImage.loadImage("", options, null);
		}
		vStatusContent.setClickable(false);
		// findViewById checks the view's own id first, and this is the status frame's id, so both
		// listeners land on the whole frame.
		View clickView = vStatusFrame.findViewById(2131628078);
		clickView.setOnLongClickListener(createLongClickListener(
				dataModel, mAdapter));
		clickView.setOnClickListener(getDefaultClickListener(dataModel, mAdapter));
		TextView titleLabelTextView = ((TextView) vStatusFrame
				.findViewById(2131628079));
		titleLabelTextView.setVisibility(View.GONE);
	}

	/**
	 * Each bind builds a fresh group-feed long-click handler holding this adapter and data model.
	 */
	@Override
	public final View.OnLongClickListener createLongClickListener(FeedDataModel dataModel,
			ChatListAdapter mAdapter) {
		ChatItemFacade_Feed$OnGroupFeedLongClickImpl impl = new ChatItemFacade_Feed$OnGroupFeedLongClickImpl(
				mAdapter, dataModel);
		return impl;
	}

	/**
	 * Returns a new listener whose onClick does nothing; attaching it still makes the frame
	 * clickable.
	 */
	@Override
	public final View.OnClickListener getDefaultClickListener(FeedDataModel dataModel,
			ChatListAdapter mAdapter) {
		return new  View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
			}
		};
	}

}
