/*
 * Click handler for a shared-link feed item. Every tap, forwarded or not, opens the link share
 * comment fragment. The fragment receives the feed's sender id, source id, title, user name and a
 * type of 0 in a bundle.
 */
package com.meltavex.camera.android.chat.utils;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.shareContent.ShareLinkCommentFragment;

class ChatItemFacade_FeedLink$1 implements View.OnClickListener {
	private ChatItemFacade_FeedLink link;
	private FeedDataModel feedModel;
	private ChatListAdapter chatAdapter;

	ChatItemFacade_FeedLink$1(ChatItemFacade_FeedLink link,
			FeedDataModel feedModel, ChatListAdapter chatAdapter) {
		this.feedModel = feedModel;
		this.chatAdapter = chatAdapter;
	}

	@Override
	public void onClick(View view) {
		// A new bundle is built on each tap, so the values match the feed model at click time.
		Bundle bundle = new Bundle();
		bundle.putLong("uid", this.feedModel.senderId);
		bundle.putLong("source_id", this.feedModel.sourceId);
		bundle.putString("title", this.feedModel.getTitle());
		bundle.putString("user_name", this.feedModel.userName);
		// Unlike the forwarded blog handler, no fromType key is placed in this bundle.
		bundle.putInt("type", 0);
		DesktopActivityManager manager = DesktopActivityManager
				.getInstance();
		// The fragment is started through the DesktopActivityManager singleton, in the adapter's
		// activity.
		manager.startFragment(this.chatAdapter.activity, null, ShareLinkCommentFragment.class,
				bundle, null);
	}
}
