/*
 * Cancel button of the invite confirmation dialog. Its click does nothing, so the selection stays
 * as it was.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.view.View;

class LbsInviteFrientsFragment$6$1 implements View.OnClickListener {

	private LbsInviteFrientsFragment$6 outer;
	
	LbsInviteFrientsFragment$6$1 (LbsInviteFrientsFragment$6 outer){
		this.outer = outer;
	}
	@Override
	public void onClick(View v) {
	}
}
