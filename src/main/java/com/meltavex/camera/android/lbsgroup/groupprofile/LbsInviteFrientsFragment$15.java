/*
 * Shows the friend icon with empty text in the empty/error view without touching adapter data.
 * showEmptyState posts it, unlike setEmpty, which also clears the lists.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.R;

class LbsInviteFrientsFragment$15 implements Runnable {
	
	private LbsInviteFrientsFragment fragment;

	LbsInviteFrientsFragment$15(LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.emptyErrorView.showMessage(R.drawable.black_friend_icon, "");
	}
}
