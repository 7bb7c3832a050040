/*
 * Click listener for the screen's title right button that closes the registration page by
 * finishing the owning activity.
 */
package com.meltavex.camera.android.sso;

import android.view.View;

class SSO_RegeditPageActivity$2 implements View.OnClickListener {
	private SSO_RegeditPageActivity activity;
	SSO_RegeditPageActivity$2(SSO_RegeditPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
