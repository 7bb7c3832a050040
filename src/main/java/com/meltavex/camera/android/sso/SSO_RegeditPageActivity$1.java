/*
 * Show listener attached to the registration page screen; its onShow callback does nothing.
 */
package com.meltavex.camera.android.sso;

class SSO_RegeditPageActivity$1 implements SSO_BaseScreen$OnShowListener {
	private SSO_RegeditPageActivity activity;
	
	SSO_RegeditPageActivity$1(SSO_RegeditPageActivity activity) {}
	@Override
	public final void onShow() {

	}
}
