/*
 * Show listener that SSO_Login attaches to its base screen; onShow does nothing.
 */
package com.meltavex.camera.android.sso;

class SSO_Login$1 implements SSO_BaseScreen$OnShowListener {
	private SSO_Login loginActivity;

	SSO_Login$1(SSO_Login login) {
	}

	@Override
	public final void onShow() {
	}
}
