/*
 * Link variant of the feed photo item. bindView shows feed_for_link and gives coreLayout the
 * received or sent bubble background. It hides the time row and, for received messages, the right
 * tag. It then fills the rich-text title and description, and loads the link image with a
 * placeholder. Last, it attaches the message-menu long press and the link click handler to the
 * link block.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

/**
 * feed分享链接显示 占用布局:feed_for_link
 */
public class ChatItemFacade_FeedLink extends ChatItemFacade_FeedPhoto {
	@Override
	public final View.OnClickListener getDefaultClickListener(final FeedDataModel feedModel, final ChatListAdapter adapter) {
		return new ChatItemFacade_FeedLink$1(this, feedModel, adapter);
	}
	@Override
	public final void bindView(View contentView,final FeedDataModel feedModel, final ChatListAdapter adapter) {
		final View linkLy = contentView.findViewById(R.id.feed_for_link);
		linkLy.setVisibility(View.VISIBLE);

		// The bubble background goes on coreLayout, found from contentView, not on the link block
		// itself.
		LinearLayout coreLayout = (LinearLayout)contentView.findViewById(R.id.coreLayout);
		if (feedModel.chatMessage.isReceived()) {

			ThemeManager.getInstance().bindThemeNode(
					coreLayout, "setBackgroundDrawable",
					R.drawable.skin_default_chat_bg_other, Drawable.class);
		} else {
			ThemeManager.getInstance().bindThemeNode(
					coreLayout, "setBackgroundDrawable",
					R.drawable.skin_default_chat_bg_self, Drawable.class);
		}

		TextView title_tv = (TextView) linkLy.findViewById(R.id.link_title);
		TextView link_desc_tv = (TextView) linkLy.findViewById(R.id.link_desc);
		final View divider = linkLy.findViewById(R.id.feed_divider_child);

		RelativeLayout time = (RelativeLayout) linkLy.findViewById(R.id.time);
		time.setVisibility(View.GONE);
		// right_tag is hidden only for received messages. For sent messages its visibility is left
		// unchanged, and this method never shows it again.
		if(feedModel.chatMessage.isReceived()){
			ImageView rightTag = (ImageView)linkLy.findViewById(R.id.right_tag);
			rightTag.setVisibility(View.GONE);
		}

		divider.setVisibility(View.VISIBLE);

		setTitle(title_tv, feedModel, adapter);
		setContent(link_desc_tv,feedModel, adapter);

		final AutoAttachRecyclingImageView picUrl = (AutoAttachRecyclingImageView)linkLy.findViewById(R.id.feed_for_link_img);

		final LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.common_photo_back;
		options.imageOnFail = R.drawable.common_photo_back;
		// A null or empty picture URL loads an empty string, so common_photo_back appears as both
		// the stub and the failure image.
		if(!TextUtils.isEmpty(feedModel.getPicUrl())){
			picUrl.loadImage(feedModel.getPicUrl(), options, null);
		}else{
			picUrl.loadImage("", options, null);
		}

		TextView timeTextView = (TextView) linkLy.findViewById(R.id.book_url);
		// The book_url view is hidden on every bind.
		timeTextView.setVisibility(View.GONE);

		// A non-clickable description does not consume touches, so taps on it reach the link
		// block's listeners.
		link_desc_tv.setClickable(false);

		// findViewById matches linkLy itself, so the listeners cover the whole link block.
		View layout_for_photo_holder = linkLy.findViewById(R.id.feed_for_link);
		layout_for_photo_holder.setOnLongClickListener(new ChatItemFacade_Feed$OnFeedLongClickImpl(adapter,feedModel));
		layout_for_photo_holder.setOnClickListener(getDefaultClickListener(feedModel, adapter));
	}
}
