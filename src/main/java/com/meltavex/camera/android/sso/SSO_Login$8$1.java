/*
 * SSO_Login$8 posts this to the UI thread after every authorization reply; it dismisses the
 * authorizing dialog and ignores any exception from dismiss.
 */
package com.meltavex.camera.android.sso;

class SSO_Login$8$1 implements Runnable {
	private SSO_Login$8 responseHandler;

	SSO_Login$8$1(SSO_Login$8 handler) {
		responseHandler = handler;
	}

	@Override
	public void run() {
		if (responseHandler.loginActivity.progressDialog2 != null)
			try {
				responseHandler.loginActivity.progressDialog2.dismiss();
			} catch (Exception e) {
			}
	}
}
