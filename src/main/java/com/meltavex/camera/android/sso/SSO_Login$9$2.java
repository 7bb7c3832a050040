/*
 * Failure view for the app-info request, run on the UI thread by SSO_Login$9. It sets
 * getInfoFailed so the failure survives rotation through the retained Bundle, shows the failure
 * text, stops and hides the spinner, and reveals the retry button.
 */
package com.meltavex.camera.android.sso;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

class SSO_Login$9$2 implements Runnable {
	private SSO_Login$9 responseOwner;

	SSO_Login$9$2(SSO_Login$9 owner) {
		this.responseOwner = owner;
	}

	@Override
	public void run() {
		this.responseOwner.loginActivity.getInfoFailed = true;
		this.responseOwner.loginActivity.statusText.setText(RenrenApplication
				.getContext().getResources()
				.getString(R.string.loading_app_info_failed));
		this.responseOwner.loginActivity.loadingIcon.clearAnimation();
		this.responseOwner.loginActivity.loadingIcon.setVisibility(View.GONE);
		this.responseOwner.loginActivity.retryButton.setVisibility(View.VISIBLE);
	}
}
