/*
 * Click handler for a row's remove icon; triggers the same blacklist removal as the remove button
 * for the captured friend.
 */
package com.meltavex.camera.android.friends.blacklist;

import android.view.View;

class BlackListFriendAdapter$3 implements
		View.OnClickListener {
	private BlackListFriendAdapter adapter;
	private BlackListFriendMode mode;
	
	BlackListFriendAdapter$3(BlackListFriendAdapter a, BlackListFriendMode m) {
		adapter = a;
		mode = m;
	}

	@Override
	public void onClick(View v) {
		adapter.removeFromBlacklist(mode);
	}
}
