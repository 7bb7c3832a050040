/*
 * Binds a chat row that shows a forwarded status as a card: it themes the bubble by message
 * direction, hides the header image, fills the title and body text when content exists, and hides
 * the description. A tap on the card opens the status comment page with the message's user, source
 * and text. Long presses use the feed long-click handler directly, so createLongClickListener
 * returns null.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.ui.StatusCommentFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

/**
 * 鲜事转发模式  子类
 */
public class ChatItemFacade_FeedStatus extends ChatItemFacade_Feed {

	@Override
	public final void bindView(View convertView, final FeedDataModel model,
			final ChatListAdapter mAdapter) {
		// The same status_background_ly view is looked up again below as cardView, and that is
		// where the listeners are attached.
		View contentView = convertView.findViewById(R.id.status_background_ly);

        Log.e("Morgan", "分享新鲜事_Status");

		LinearLayout bodyLayout = (LinearLayout) convertView.findViewById(R.id.card_background_ly);

		if (model.chatMessage.isReceived()) {
			ThemeManager.getInstance().bindThemeNode(bodyLayout, "setBackgroundDrawable",
					R.drawable.lbsplugin_receive_bg, Drawable.class);
		} else {
			ThemeManager.getInstance().bindThemeNode(bodyLayout, "setBackgroundDrawable",
					R.drawable.lbsplugin_sender_bg, Drawable.class);
		}

		TextView titleTv = (TextView) contentView.findViewById(R.id.fmsg_status_title); // 标题
		TextView descriptionTv = (TextView) contentView.findViewById(R.id.fmsg_body_text);// 正文
		RelativeLayout relative = (RelativeLayout) contentView
		.findViewById(R.id.fmsg_header_img);
		relative.setVisibility(View.GONE);
		// With null content, the title and fmsg_content are left as they are, keeping whatever
		// text and visibility the view already had.
		if (model.getContent() != null) {

			titleTv.setText(model.displayTitle);
			contentView.findViewById(R.id.fmsg_content).setVisibility(View.VISIBLE);
			setContent(descriptionTv, model, mAdapter);
		}
		View cardView = contentView.findViewById(R.id.status_background_ly);

		cardView.setOnLongClickListener(new ChatItemFacade_Feed$OnFeedLongClickImpl(mAdapter, model));
		cardView.setOnClickListener(getDefaultClickListener(model, mAdapter));
		
		// This runs after setContent and turns off clicks on the body text, so the TextView does
		// not consume taps on the text.
		descriptionTv.setClickable(false);

        contentView.setVisibility(View.VISIBLE);

		// 隐藏简介
        TextView descriptionView = (TextView) contentView.findViewById(R.id.fmsg_description);
        descriptionView.setVisibility(View.GONE);
	}

	@Override
	protected final OnLongClickListener createLongClickListener(FeedDataModel model,
			ChatListAdapter mAdapter) {
		// 无编辑,直接用OnFeedLongClickImpl
		return null;
	}

	@Override
	public final OnClickListener getDefaultClickListener(final FeedDataModel model,
			final ChatListAdapter mAdapter) {
		return new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// 打开评论页
				Bundle bundle = new Bundle();
				bundle.putString("user_name", model.userName);
				bundle.putLong("uid", model.senderId);
				bundle.putLong("source_id", model.sourceId);
				// The status text goes under the title key, and with_status and fromType are fixed
				// values for every message.
				bundle.putString("title", model.getContent());
				bundle.putInt("with_status", 1);
				bundle.putInt("fromType",
						BaseCommentFragment.fromTypeMessage);
				DesktopActivityManager.getInstance().startFragment(mAdapter.activity,
						null, StatusCommentFragment.class, bundle, null);

			}
		};
	}

}
