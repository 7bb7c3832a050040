/*
 * Touch listener for the touch area. Any touch hides the keyboard, sorts the manager's results and
 * closes the activity, and it consumes the event.
 */
package com.meltavex.camera.android.friends.search;

import android.view.MotionEvent;
import android.view.View;

class SearchFriendActivity$3 implements
		View.OnTouchListener {
	private SearchFriendActivity activity;

	SearchFriendActivity$3(
			SearchFriendActivity searchFriendActivity) {
		this.activity = searchFriendActivity;
	}

	public boolean onTouch(View arg0, MotionEvent arg1) {
		this.activity.hideKeyboard();
		SearchFriendManager.getInstance().sortSearchResults();
		this.activity.finish();
		return true;
	}
}
