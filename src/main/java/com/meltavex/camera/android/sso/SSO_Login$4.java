/*
 * Cancel-button handler: it sets result 0 (RESULT_CANCELED) and finishes SSO_Login, so the caller
 * receives a cancel.
 */
package com.meltavex.camera.android.sso;

import android.view.View;

class SSO_Login$4 implements View.OnClickListener {
	private SSO_Login loginActivity;

	SSO_Login$4(SSO_Login login) {
		this.loginActivity = login;
	}

	@Override
	public void onClick(View view) {
		this.loginActivity.setResult(0);
		this.loginActivity.finish();
	}
}
