/*
 * Click handler for a blog feed item. A forwarded blog opens the blog share comment fragment, with
 * the sender, source id, title and user name passed in a bundle. Any other blog opens the blog
 * content screen directly.
 */
package com.meltavex.camera.android.chat.utils;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.shareContent.ShareBlogCommentFragment;

class ChatItemFacade_FeedBlog$1 implements View.OnClickListener {
	private ChatItemFacade_FeedBlog blog;
	private FeedDataModel feedModel;
	private ChatListAdapter chatAdapter;

	ChatItemFacade_FeedBlog$1(ChatItemFacade_FeedBlog blog,
			FeedDataModel feedModel, ChatListAdapter chatAdapter) {
		this.feedModel = feedModel;
		this.chatAdapter = chatAdapter;
	}

	@Override
	public void onClick(View view) {
		if (this.feedModel.isForwarded()) {
			// The bundle is built fresh on each tap, so it carries the model's values at the
			// moment of the click.
			Bundle bundle = new Bundle();
			bundle.putLong("uid", this.feedModel.senderId);
			bundle.putLong("source_id", this.feedModel.sourceId);
			bundle.putString("title", this.feedModel.getTitle());
			bundle.putString("user_name", this.feedModel.userName);
			// fromTypeShare tells the comment fragment it was reached from a share, and type is
			// always 0.
			int commentFromType = BaseCommentFragment.fromTypeShare;
			bundle.putInt("fromType", commentFromType);
			bundle.putInt("type", 0);
			DesktopActivityManager manager = DesktopActivityManager.getInstance();
			manager.startFragment(this.chatAdapter.activity, null,
					ShareBlogCommentFragment.class, bundle, null);
			return;
		} else {
			// Only a fromType of exactly "1" selects blogFromTypeOwn. A null value or any other
			// string selects blogFromTypeNone, so "0" gives none.
			String fromType = this.feedModel.chatMessage.getMessageHistory().feedTalk.fromType;
			int blogFromType = (fromType != null && fromType.equals("1"))
					? BlogContentFragment.blogFromTypeOwn : BlogContentFragment.blogFromTypeNone;
			String title = this.feedModel.getTitle();
			// Sender, user name, source id, title, content and feed type are passed together with
			// the chosen origin flag. The argument after content is always an empty string.
			BlogContentFragment.startBlogFromContext(
					this.chatAdapter.activity, this.feedModel.senderId, this.feedModel.userName,
					this.feedModel.sourceId, title, this.feedModel.getContent(),
					"", this.feedModel.feedType, blogFromType);
		}

	}
}
