package com.meltavex.camera.android.friends.search;

import android.view.KeyEvent;
import android.view.View;

class SearchFriendActivity$5 implements
		View.OnKeyListener {
	private SearchFriendActivity activity;

	SearchFriendActivity$5(
			SearchFriendActivity searchFriendActivity) {
		this.activity = searchFriendActivity;
	}

	public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
		boolean ret = true;
		// Only the Enter key (66) starts a search, and only outside cancel mode. The searching flag,
		// cleared by the success and failure handlers, blocks repeats such as the second key event
		// of the same press.
		if(keyCode == KeyEvent.KEYCODE_ENTER && !this.activity.cancelMode && !this.activity.searching) {
			this.activity.searching = true;
			this.activity.hideKeyboard();
			this.activity.resetSearch();
			this.activity.friendAdapter.setSearchMode(this.activity.searchMode);
			SearchFriendManager.getInstance().setSearchMode(this.activity.searchMode);
			SearchFriendManager.getInstance().searchFromNet(this.activity.keyword, 1);
		} else {
			ret = false;
		}
		return ret;
	}
}
