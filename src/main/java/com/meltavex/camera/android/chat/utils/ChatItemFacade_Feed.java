/*
 * Base class for chat items that render a shared feed entry. The final bindContent pulls the
 * FeedDataModel out of the chat message and hands it to the subclass's bindView. bindView fills
 * the layout and attaches the click and long-click listeners. setTitle and setContent pass the
 * model's title and content to setRichText, which turns them into spans through RichTextParser
 * using the adapter's activity.
 */
package com.meltavex.camera.android.chat.utils;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.utils.RichTextParser;

/**
 * 实现了基本的Feed View 填充，集成自:{@link com.meltavex.camera.android.chat.utils.ChatItemFacade}
 * FeedPhoto
 * FeedLink
 * FeedAlbum
 * FeedNameCard
 * FeedBlog
 * 继承自该类的ChatItemFacade应当重新实现:
 * 	{@link #bindView}
 * 	{@link #getDefaultClickListener}
 * 	{@link #createLongClickListener}
 */
public abstract class ChatItemFacade_Feed extends ChatItemFacade{
	/**
	 * Returns null by default. The subclasses here take their tap handler from
	 * getDefaultClickListener, so nothing in them relies on this method.
	 */
	protected View.OnClickListener createClickListener(final FeedDataModel feedModel){
		return null;
	}

	/**
	 * 获得默认事件监听器类
	 */
	protected abstract View.OnClickListener getDefaultClickListener(final FeedDataModel feedModel,final ChatListAdapter adapter);

	/**
	 * 设置View的默认值
	 */
	protected abstract void bindView(View contentView,final FeedDataModel feedModel,final ChatListAdapter adapter);
	protected final void setTitle(TextView titleTv,final FeedDataModel feedModel,final ChatListAdapter adapter){
		ChatItemFacade_Feed.setRichText(titleTv, feedModel.getTitle(),adapter);
	}
	protected abstract View.OnLongClickListener createLongClickListener(final FeedDataModel feedModel,final ChatListAdapter adapter);
	protected final void setContent(TextView contentTv,final FeedDataModel feedModel,final ChatListAdapter adapter){
		ChatItemFacade_Feed.setRichText(contentTv, feedModel.getContent(),adapter);
	}
	@Override
	protected final void bindContent(View contentView,final ChatMessageModel chatMessage, final ChatListAdapter adapter) {
		final FeedDataModel feedModel = chatMessage.getFeedDataModel();
		bindView(contentView,feedModel,adapter);
	}
	/**
	 * A null or empty string leaves the view untouched, so it keeps whatever text it held before.
	 * When the parser returns null, the raw string is shown as plain text instead.
	 */
	protected static void setRichText(TextView view, String content, ChatListAdapter adapter){
		if(!TextUtils.isEmpty(content)){
			SpannableStringBuilder spannableString = RichTextParser.getInstance().buildText(adapter.activity, content);
			if(spannableString!=null){
				view.setText(spannableString);
			}else{
				view.setText(content);
			}
		}
	}

}
