/*
 * Scrolls the selected-friends strip to its right end, where setData appends entries and the
 * placeholder. refreshSelectedBar posts it with a 10 ms delay after resizing the grid.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

class LbsInviteFrientsFragment$17 implements Runnable{
		
	private LbsInviteFrientsFragment fragment;

	LbsInviteFrientsFragment$17(LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.selectedScroll.smoothScrollTo(fragment.selectedGrid.getRight(), 0);
	}
}
