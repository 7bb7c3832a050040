/*
 * Click handler for a row's remove button; asks the adapter to take the captured friend off the
 * blacklist.
 */
package com.meltavex.camera.android.friends.blacklist;

import android.view.View;

class BlackListFriendAdapter$2 implements
		View.OnClickListener {
	private BlackListFriendAdapter adapter;
	private BlackListFriendMode mode;
	
	BlackListFriendAdapter$2(BlackListFriendAdapter a, BlackListFriendMode m) {
		adapter = a;
		mode = m;
	}

	@Override
	public void onClick(View v) {
		adapter.removeFromBlacklist(mode);
	}
}
