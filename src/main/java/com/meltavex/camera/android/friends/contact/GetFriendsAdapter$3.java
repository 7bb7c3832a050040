/*
 * Opens the tapped contact's profile and logs a search statistic first, using the item captured
 * when bindItem attached this listener to the row.
 */
package com.meltavex.camera.android.friends.contact;

import android.view.View;

import com.meltavex.camera.android.loginfree.LoginFreeItem;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;

/**
 * Row tap handler. Unregistered contacts have no profile, so tapping them does nothing.
 */
final class GetFriendsAdapter$3 implements View.OnClickListener {
	private LoginFreeItem item;
	private GetFriendsAdapter adapter;

	GetFriendsAdapter$3(GetFriendsAdapter adapter, LoginFreeItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// A zero user id marks a contact with no account, so neither the log entry nor the profile
		// opening happens.
		if (this.item.getUserId() != 0) {
			StatisticsLog.SEARCH.createBuilder().setType(1).setSource("3").commit();
			// Makes the same call as the adapter's openProfile, with the adapter's context.
			UserFragment2.openProfileWithStats(this.adapter.context, this.item.getUserId(), this.item.getUserName(), null, NewsfeedUtils.buildTerminalHomeParams(5));
		}
	}
}
