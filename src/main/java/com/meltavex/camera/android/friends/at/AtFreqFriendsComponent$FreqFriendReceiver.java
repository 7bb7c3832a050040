/*
 * Receives the friend picker's result broadcast and passes its "friends" string to the component's
 * syncAtFriends. It does so only when the "from_which" extra matches the hosting page: 0 when the
 * host is an InputPublisherActivity, 1 for any other host.
 */
package com.meltavex.camera.android.friends.at;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.publisher.InputPublisherActivity;

public class AtFreqFriendsComponent$FreqFriendReceiver extends BroadcastReceiver
{

	/**
	 * 判断是输入还是回复页面的at列表返回
	 * */ 
	private AtFreqFriendsComponent component;
	private AtFreqFriendsComponent$FreqFriendReceiver(AtFreqFriendsComponent component) {
		super();
		this.component = component;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String friends = intent.getStringExtra("friends");
		// A missing extra gives -1, which matches neither page, so the broadcast is ignored.
		int from_which = intent.getIntExtra("from_which", -1);
		if(AtFreqFriendsComponent.getActivity(component) instanceof InputPublisherActivity == true) {
			if(from_which == 0) {
				component.syncAtFriends(friends);
			}
		}else {
			if(from_which == 1) {
				component.syncAtFriends(friends);
			}
		}

	}
}
