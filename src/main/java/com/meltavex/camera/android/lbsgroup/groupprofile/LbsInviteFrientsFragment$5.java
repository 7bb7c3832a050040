/*
 * Toggles the selected-friends bar from the root FriendsFrameLayout's keyboard callbacks. Showing
 * the keyboard posts a runnable that hides the bar; hiding the keyboard posts one that shows it
 * again. Posting moves the visibility change out of the callback and onto the application handler.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.FriendsFrameLayout$OnSizeChangeCallBack;

class LbsInviteFrientsFragment$5 implements FriendsFrameLayout$OnSizeChangeCallBack {

	final  LbsInviteFrientsFragment fragment;

	LbsInviteFrientsFragment$5(LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSoftKeyboardShow() {
		RenrenApplication.getApplicationHandler().post(
				new LbsInviteFrientsFragment$5$2(this));
	}

	@Override
	public final void onSoftKeyboardHide() {
		RenrenApplication.getApplicationHandler().post(
				new LbsInviteFrientsFragment$5$1(this));
	}
}
