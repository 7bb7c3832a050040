/*
 * Handler that receives row clicks as messages carrying a FriendItem and opens the public-service
 * settings screen for that item's user id.
 */
package com.meltavex.camera.android.friends;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.chat.PublicServiceSettingFragment;

class PublicAccountFragment$3 extends Handler{
	private PublicAccountFragment fragment;
	
	PublicAccountFragment$3(PublicAccountFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a FriendItem; any other payload fails this cast.
		final FriendItem item = (FriendItem) msg.obj;
        final String userId = String.valueOf(item.userId);
        PublicServiceSettingFragment.launch(this.fragment.activity, userId, false);
	}
}
