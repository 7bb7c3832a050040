/*
 * Shows the selected-friends bar again once the soft keyboard hides. onSoftKeyboardHide posts it
 * to the application handler.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.view.View;

class LbsInviteFrientsFragment$5$1 implements Runnable {

	private LbsInviteFrientsFragment$5 outer;

	LbsInviteFrientsFragment$5$1(LbsInviteFrientsFragment$5 outer) {
		this.outer = outer;
	}
	@Override
	public void run() {
		outer.fragment.selectedContainer.setVisibility(View.VISIBLE);

	}
}
