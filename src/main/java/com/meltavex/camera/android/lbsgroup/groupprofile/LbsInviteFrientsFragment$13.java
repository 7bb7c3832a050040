/*
 * Reports a failed request on the UI thread; handleError builds it from the error reply and that
 * reply's error_msg text.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class LbsInviteFrientsFragment$13 implements Runnable {

	private JsonObject response;
	private String message;
	private LbsInviteFrientsFragment fragment;
	LbsInviteFrientsFragment$13(LbsInviteFrientsFragment fragment,JsonObject response,String message) {
		this.fragment = fragment;
		this.response = response;
		this.message = message;
	}

	@Override
	public void run() {
		// A session error is shown in the pull-down list header instead of as a toast with the
		// server message.
		if (Methods.isSessionError(response)) {
			fragment.layoutHolder.listView
			.refreshError(fragment.getResources()
					.getString(R.string.network_error));
		} else {
			Methods.showToast(message, false);
		}
		// When the list has no rows to fall back on, the empty/error view also shows its timed
		// message.
		if(fragment.friendAdapter.getCount() == 0){
			fragment.emptyErrorView.showTimedMessage();
		}
	}

}
