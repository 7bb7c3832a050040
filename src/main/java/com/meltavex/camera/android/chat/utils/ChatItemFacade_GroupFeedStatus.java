/*
 * Fills one chat row for a group-feed status message. bindView sets the background by direction,
 * hides the loading frame and fills the title through setTitle. It shows or hides the content and
 * its stub by whether the content is null, then puts the listeners on the frame and makes the
 * frame visible last. Unlike the photo and comment rows, it loads no picture.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_GroupFeedStatus extends ChatItemFacade_Feed {

	@Override
	public final void bindView(View contentView, FeedDataModel dataModel,
			ChatListAdapter mAdapter) {

		View vStatusFrame = contentView.findViewById(2131628096);
		Log.e("Morgan", "分享新鲜事_GroupFeedStatus");
		LinearLayout mLLContent = (LinearLayout) contentView
				.findViewById(2131628097);
		// Same received/sent background choice as the other group-feed rows.
		if (dataModel.chatMessage.isReceived()) {
			ThemeManager.getInstance().bindThemeNode(mLLContent, "setBackgroundDrawable",
					2130840228, Drawable.class);
		} else {
			ThemeManager.getInstance().bindThemeNode(mLLContent, "setBackgroundDrawable",
					2130840229, Drawable.class);
		}

		TextView vStatusTitle = (TextView) vStatusFrame
				.findViewById(2131628098);
		TextView vStatusContent = (TextView) vStatusFrame
				.findViewById(2131628099);
		View vStatusStub = vStatusFrame.findViewById(2131628065);
		RelativeLayout loadingFrame = (RelativeLayout) vStatusFrame
				.findViewById(2131624428);
		loadingFrame.setVisibility(View.GONE);
		setTitle(vStatusTitle, dataModel, mAdapter);

		// Only null skips this step. An empty string still shows the stub and calls setContent.
		// With null, the stub is hidden and the content text is cleared.
		if (dataModel.getContent() != null) {
			vStatusStub.setVisibility(View.VISIBLE);
			setContent(vStatusContent, dataModel, mAdapter);
		} else {
			vStatusStub.setVisibility(View.GONE);
			vStatusContent.setText("");
		}

		// Looked up by the frame's own id, this returns the frame itself, so both listeners cover
		// the whole row.
		View clickView = vStatusFrame.findViewById(2131628096);
		clickView.setOnLongClickListener(createLongClickListener(
				dataModel, mAdapter));
		clickView.setOnClickListener(getDefaultClickListener(dataModel, mAdapter));
		vStatusContent.setClickable(false);

		// The frame becomes visible only after its children and listeners are set.
		vStatusFrame.setVisibility(View.VISIBLE);

	}

	/**
	 * Unlike the photo and comment rows, status rows get the status-specific long-click handler.
	 */
	@Override
	public final View.OnLongClickListener createLongClickListener(FeedDataModel dataModel,
			ChatListAdapter mAdapter) {
		ChatItemFacade_Feed$OnGroupFeedStatusLongClickImpl impl = new ChatItemFacade_Feed$OnGroupFeedStatusLongClickImpl(
				mAdapter, dataModel);
		return impl;
	}

	@Override
	public final View.OnClickListener getDefaultClickListener(FeedDataModel dataModel,
			ChatListAdapter mAdapter) {
		// A fresh listener whose onClick does nothing.
		return new  View.OnClickListener() {
		
			@Override
			public void onClick(View v) {	
			}
		};
	}

}
