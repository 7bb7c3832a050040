/*
 * Listener attached to each whole row; it keeps the captured friend, and its onClick performs no
 * action.
 */
package com.meltavex.camera.android.friends.blacklist;

import android.view.View;

class BlackListFriendAdapter$4 implements
		View.OnClickListener {
	private BlackListFriendAdapter adapter;
	private BlackListFriendMode mode;
	
	BlackListFriendAdapter$4(BlackListFriendAdapter a, BlackListFriendMode m){
		mode = m;
	}

	private static void doNothing() {
	}

	@Override
	public void onClick(View v) {
	}

}
