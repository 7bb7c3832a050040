package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.R;

class LbsInviteFrientsFragment$14 implements Runnable {
	
	
	private LbsInviteFrientsFragment fragment;

	LbsInviteFrientsFragment$14(LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * Empties the adapter's lists and shows the empty icon with no text. Posted from setEmpty.
	 */
	@Override
	public void run() {
		fragment.friendAdapter.friendItems.clear();
		fragment.friendAdapter.sectionLetters.clear();
		fragment.emptyErrorView.showMessage(R.drawable.black_friend_icon, "");
	}
}
