/*
 * Click handler for the empty view's button, which updateEmptyView shows only in mode 4. In that
 * mode it opens the group-create fragment, applies the default transition and posts a task that
 * closes this activity 500 ms later. Other modes do nothing.
 */
package com.meltavex.camera.android.friends.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.lbsgroup.create.LbsGroupCreateFragment;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;

class SearchFriendActivity$6 implements
		View.OnClickListener {
	/**
	 * Package-visible so the delayed task can reach the activity through this handler.
	 */
	final SearchFriendActivity activity;

	SearchFriendActivity$6(
			SearchFriendActivity searchFriendActivity) {
		this.activity = searchFriendActivity;
	}

	public void onClick(View v) {
		switch(this.activity.searchMode) {
		case 4:
			LbsGroupCreateFragment.show((Context) this.activity, (Bundle) null);
			RenrenApplication.getApplicationHandler().postDelayed(new SearchFriendActivity$6$1(this), 500);
			AnimationManager.overridePendingTransition2(this.activity, 
					true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
			break;
		default:
			break;
		}
	}
}
