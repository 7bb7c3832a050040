/*
 * Click handler for a name card feed item. It opens the profile of the user the card points to,
 * using sourceId as the uid and the feed content as the name.
 */
package com.meltavex.camera.android.chat.utils;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.utils.Variables;

class ChatItemFacade_FeedNameCard$1 implements View.OnClickListener {
	private ChatItemFacade_FeedNameCard card;
	private FeedDataModel feedModel;
	private ChatListAdapter chatAdapter;

	ChatItemFacade_FeedNameCard$1(ChatItemFacade_FeedNameCard card,
			FeedDataModel feedModel, ChatListAdapter chatAdapter) {
		this.feedModel = feedModel;
		this.chatAdapter = chatAdapter;
	}

	@Override
	public void onClick(View view) {
		// The bundle carries only the uid and the name. The card's description and gender are not
		// passed on.
		Bundle bundle = new Bundle();
		bundle.putLong("uid",
				this.feedModel.sourceId);
		bundle.putString("name",
				this.feedModel.getContent());
		// When sourceId equals Variables.user_id, ProfileFragment.openProfileFromBundle is used.
		// Any other id starts ProfileFragment through DesktopActivityManager with the same bundle.
		if (this.feedModel.sourceId == Variables.user_id)
			ProfileFragment.openProfileFromBundle(chatAdapter.activity,
					bundle);
		else {
			DesktopActivityManager manager = DesktopActivityManager
					.getInstance();
			manager.startFragment(chatAdapter.activity, null,
					ProfileFragment.class, bundle, null);
		}
	}
}
