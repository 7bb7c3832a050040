/*
 * After invites sent from group creation, this screen is popped (or its activity finished) and the
 * feed for the same groupId is opened.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;

class LbsInviteFrientsFragment$9$1 implements Runnable{

	private LbsInviteFrientsFragment$9 outer;
	
	LbsInviteFrientsFragment$9$1(LbsInviteFrientsFragment$9 outer){
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.fragment.hostActivity.popFragmentOrFinish();
		LbsGroupFeedFragment.show(outer.fragment.hostActivity,new LbsGroupFeedFragment.ParamsBuilder(outer.fragment.groupId));

	}
}
