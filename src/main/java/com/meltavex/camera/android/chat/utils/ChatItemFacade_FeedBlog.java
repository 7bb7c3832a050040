/*
 * Blog variant of the feed item, built directly on the feed base class. bindView gives the
 * feed_for_blog block the received or sent bubble background and sets the display title. It sets
 * the title and content as rich text and makes links in the title respond to touch. It attaches
 * the message-menu long press, and puts the blog click handler on both the block and the title.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.CustomLinkMovementMethod;

/**
 * feed日志显示 占用布局:feed_for_blog
 */
public class ChatItemFacade_FeedBlog extends ChatItemFacade_Feed{
	@Override
	public final View.OnClickListener getDefaultClickListener(final FeedDataModel feedModel, final ChatListAdapter adapter) {
		return new ChatItemFacade_FeedBlog$1(this, feedModel, adapter);
	}
	@Override
	public final void bindView(View contentView,final FeedDataModel feedModel, final ChatListAdapter adapter) {
		final View blogLy = contentView.findViewById(R.id.feed_for_blog);
		if (feedModel.chatMessage.isReceived()) {
			ThemeManager.getInstance().bindThemeNode(
					blogLy, "setBackgroundDrawable",
					R.drawable.skin_default_chat_bg_other, Drawable.class);
		} else {
			ThemeManager.getInstance().bindThemeNode(
					blogLy, "setBackgroundDrawable",
					R.drawable.skin_default_chat_bg_self, Drawable.class);
		}
		TextView display_title = (TextView) blogLy.findViewById(R.id.display_title);
		TextView title_tv = (TextView) blogLy.findViewById(R.id.title);
		TextView content_tv = (TextView) blogLy.findViewById(R.id.content);
		final View divider = blogLy.findViewById(R.id.feed_divider_child);
		// The display title is plain text. The title and content below are parsed into spans by
		// setRichText.
		display_title.setText(feedModel.displayTitle);
		divider.setVisibility(View.VISIBLE);
		setTitle(title_tv, feedModel, adapter);
		setContent(content_tv, feedModel, adapter);
		// The block is made visible only after its fields are filled. It is never hidden again
		// within this method.
		blogLy.setVisibility(View.VISIBLE);

		// The custom link movement method lets link spans in the parsed title react to touches.
		title_tv.setMovementMethod(CustomLinkMovementMethod.getInstance());

		View layout_for_blog = blogLy.findViewById(R.id.feed_for_blog);
		// The message is passed directly through the message-based constructor, which gives the
		// same result as passing the feed model.
		layout_for_blog.setOnLongClickListener(new ChatItemFacade_Feed$OnFeedLongClickImpl(adapter,feedModel.chatMessage));
		layout_for_blog.setOnClickListener(getDefaultClickListener(feedModel, adapter));
		// The title gets its own click handler instance, because each getDefaultClickListener call
		// builds a new one.
		title_tv.setOnClickListener(getDefaultClickListener(feedModel, adapter));
	}

	@Override
	protected final View.OnLongClickListener createLongClickListener(FeedDataModel feedModel, ChatListAdapter adapter) {
		// Returns null. bindView attaches its long-click listener itself rather than asking this
		// method for one.
		return null;
	}
}
