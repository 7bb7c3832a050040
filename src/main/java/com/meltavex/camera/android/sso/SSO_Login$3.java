/*
 * Cancel handler for SSO_Login's authorizing progress dialog. When the dialog is cancelled, it
 * fetches the HttpProviderWrapper instance and turns on HttpManager debug mode.
 */
package com.meltavex.camera.android.sso;

import android.content.DialogInterface;

import com.meltavex.camera.net.http.HttpProviderWrapper;
import com.meltavex.newnet.HttpManager;

class SSO_Login$3 implements DialogInterface.OnCancelListener {
	private SSO_Login loginActivity;

	SSO_Login$3(SSO_Login login) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		HttpProviderWrapper.getInstance();
		HttpManager.setDebugEnabled(true);
	}
}
