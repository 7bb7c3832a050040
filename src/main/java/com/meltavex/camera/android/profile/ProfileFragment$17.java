/*
 * Runnable that sets the VIP button's background from a VIP state. States 0 and 2 use one drawable
 * and state 1 uses another. Any other value leaves the background as it was.
 */
package com.meltavex.camera.android.profile;

class ProfileFragment$17 implements Runnable {
	private ProfileFragment fragment;
	private int vipState;

	ProfileFragment$17(ProfileFragment fragment, int vipState) {
		this.fragment = fragment;
		this.vipState = vipState;
	}

	@Override
	public void run() {
		if (this.vipState == 0) {
			this.fragment.vipButton
					.setBackgroundResource(2130839452);
		} else if (this.vipState == 1) {
			this.fragment.vipButton
					.setBackgroundResource(2130839451);
		} else if (this.vipState == 2) {
			this.fragment.vipButton
					.setBackgroundResource(2130839452);
		}
	}

}
