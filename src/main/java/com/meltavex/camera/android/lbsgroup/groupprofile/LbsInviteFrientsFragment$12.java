/*
 * Resets the screen after a load on the UI thread. It clears the search box, shows the
 * selected-friends bar, refreshes the adapter, hides any loading overlay and rebuilds the side
 * index letters.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.view.View;

class LbsInviteFrientsFragment$12 implements Runnable {

	private LbsInviteFrientsFragment fragment;

	LbsInviteFrientsFragment$12(LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
        fragment.searchEdit.setText("");
        fragment.selectedContainer.setVisibility(View.VISIBLE);
        fragment.friendAdapter.refreshData();
        if (fragment.isOverlayShowing()) {
            fragment.hideOverlay();
        }
        fragment.updateSideBarLetters();
	}
}
