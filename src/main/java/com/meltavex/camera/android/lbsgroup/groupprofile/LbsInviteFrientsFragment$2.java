/*
 * Dismisses the nearby-users agreement tip. A click stores acceptance in shared preferences and
 * removes the tip view from its container, so onCreateView does not add it again.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.view.View;
import android.view.ViewGroup;

class LbsInviteFrientsFragment$2 implements View.OnClickListener {
	private ViewGroup container;
	private View tipView;

	LbsInviteFrientsFragment$2(LbsInviteFrientsFragment fragment,ViewGroup container,View view) {
		this.container = container;
		this.tipView = view;
	}

	@Override
	public void onClick(View view) {
        LbsInviteFrientsFragment.setAgreementAccepted(true);
        container.removeView(tipView);
	}
}
