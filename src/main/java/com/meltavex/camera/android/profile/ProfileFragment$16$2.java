/*
 * Runs on the UI thread after each profile response. It uses the bar's own postDelayed to hide the
 * progress bar 500 ms later.
 */
package com.meltavex.camera.android.profile;

class ProfileFragment$16$2 implements Runnable {
	final ProfileFragment$16 outer;

	ProfileFragment$16$2(ProfileFragment$16 outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		this.outer.fragment.progressBar.postDelayed(new ProfileFragment$16$2$1(this),
				500L);
	}
}
