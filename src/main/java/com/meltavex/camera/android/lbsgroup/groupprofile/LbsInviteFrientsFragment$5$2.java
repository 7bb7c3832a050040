/*
 * Hides the selected-friends bar while the soft keyboard is up. onSoftKeyboardShow posts it to the
 * application handler.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.view.View;

class LbsInviteFrientsFragment$5$2 implements Runnable{

	private LbsInviteFrientsFragment$5 outer;
	
	LbsInviteFrientsFragment$5$2(LbsInviteFrientsFragment$5 outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.fragment.selectedContainer.setVisibility(View.GONE);

	}
}
