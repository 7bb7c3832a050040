/*
 * Touch listener for the loading mask that consumes every touch, so nothing under the visible mask
 * gets input.
 */
package com.meltavex.camera.android.friends.search;

import android.view.MotionEvent;
import android.view.View;

class SearchFriendActivity$11 implements
		View.OnTouchListener {
	private SearchFriendActivity activity;

	SearchFriendActivity$11(
			SearchFriendActivity searchFriendActivity) {
	}

	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
