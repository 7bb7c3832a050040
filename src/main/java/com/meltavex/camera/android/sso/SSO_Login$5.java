/*
 * Authorize-button handler: it shows the authorizing progress dialog, then starts the login
 * request through SSO_Login.authorize, whose response handler later dismisses the dialog.
 */
package com.meltavex.camera.android.sso;

import android.view.View;

class SSO_Login$5 implements View.OnClickListener {
	private SSO_Login loginActivity;

	SSO_Login$5(SSO_Login login) {
		this.loginActivity = login;
	}

	@Override
	public void onClick(View view) {
		if (this.loginActivity.progressDialog2 != null)
			try {
				this.loginActivity.progressDialog2.show();
			} catch (Exception e) {
			}
		// Runs even if showing the dialog threw, because that exception is swallowed.
		SSO_Login.authorize(this.loginActivity);
	}
}
