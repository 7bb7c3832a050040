/*
 * Runnable posted when the profile request fails. On the UI thread it sets the fragment's
 * isProfileLoaded flag, so the flag ends up true after a failed load as well.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonObject;

class ProfileFragment$16$1 implements Runnable {
	private ProfileFragment$16 outer;
	private JsonObject result;

	ProfileFragment$16$1(ProfileFragment$16 outer, JsonObject result) {
		this.outer = outer;
		this.result = result;
	}

	@Override
	public void run() {
		if (!this.outer.fragment.isProfileLoaded) {
			this.outer.fragment.isProfileLoaded = true;
		}
		if (this.result == null) {
		}
	}
}
