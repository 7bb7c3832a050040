/*
 * Final UI step of loading the app info, posted by SSO_Login$9$1 once the icon reply arrives. It
 * renders appInfo with whatever appIcon holds and swaps the loading layout for the content layout.
 */
package com.meltavex.camera.android.sso;

import android.view.View;

class SSO_Login$9$1$1 implements Runnable {
	private SSO_Login$9$1 responseOwner;

	SSO_Login$9$1$1(SSO_Login$9$1 response) {
		this.responseOwner = response;
	}

	@Override
	public void run() {
		if (this.responseOwner.responseOwner.loginActivity.appInfo != null)
			this.responseOwner.responseOwner.loginActivity.showAppInfo(
					this.responseOwner.responseOwner.loginActivity.appInfo,
					this.responseOwner.responseOwner.loginActivity.appIcon);
		// This runs whether or not an icon was stored; a null appIcon leaves the icon view
		// untouched in showAppInfo.
		this.responseOwner.responseOwner.loginActivity.loadingLayout
				.setVisibility(View.GONE);
		this.responseOwner.responseOwner.loginActivity.contentLayout
				.setVisibility(View.VISIBLE);
	}
}
