/*
 * Hides the profile progress bar; visibility 4 is View.INVISIBLE. It runs 500 ms after being
 * scheduled.
 */
package com.meltavex.camera.android.profile;

class ProfileFragment$16$2$1 implements Runnable {
	private ProfileFragment$16$2 outer;

	ProfileFragment$16$2$1(ProfileFragment$16$2 outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		this.outer.outer.fragment.progressBar.setVisibility(4);
	}
}
