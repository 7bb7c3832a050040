/*
 * Click handler bound to one blacklisted friend's avatar; opens that friend's profile through the
 * adapter that created it.
 */
package com.meltavex.camera.android.friends.blacklist;

import android.view.View;

class BlackListFriendAdapter$1 implements
		View.OnClickListener {
	private BlackListFriendAdapter adapter;
	private BlackListFriendMode mode;

	BlackListFriendAdapter$1(BlackListFriendAdapter a,BlackListFriendMode m) {
		adapter = a;
		mode = m;
	}

	@Override
	public void onClick(View v) {
		adapter.openUserProfile(mode);
	}
	
}
