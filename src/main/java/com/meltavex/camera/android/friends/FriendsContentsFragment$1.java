/*
 * Broadcast receiver bound to one FriendsContentsFragment; every broadcast it receives, whatever
 * the action or extras, makes that fragment refresh its friend-request count badge.
 */
package com.meltavex.camera.android.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FriendsContentsFragment$1 extends BroadcastReceiver
{
	private FriendsContentsFragment fragment;
	
	FriendsContentsFragment$1(FriendsContentsFragment fragment){
		super();
		this.fragment = fragment;
	}
    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.updateRequestCountBadge();
    }
}
