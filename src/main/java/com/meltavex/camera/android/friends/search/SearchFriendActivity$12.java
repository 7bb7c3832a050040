package com.meltavex.camera.android.friends.search;

import android.view.KeyEvent;
import android.view.View;

import com.meltavex.camera.net.http.HttpProviderWrapper;
import com.meltavex.newnet.HttpManager;

class SearchFriendActivity$12 implements
		View.OnKeyListener {
	private SearchFriendActivity activity;

	SearchFriendActivity$12(
			SearchFriendActivity searchFriendActivity) {
		this.activity = searchFriendActivity;
	}

	/**
	 * Back with the mask visible cancels the running requests (setDebugEnabled cancels them all),
	 * hides the mask and lets Enter search again, as the activity's own back does. Returning false
	 * in every other case passes the key on.
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean ret = true;
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(this.activity.isMaskShowing()) {
				this.activity.searching = false;
				HttpProviderWrapper.getInstance();
				HttpManager.setDebugEnabled(true);
				this.activity.hideMask();
			} else {
				ret = false;
			}
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}
}
