/*
 * Switch-account click handler: it hands the app's credentials, the app-info JSON and the icon
 * bytes to SSO_SwitchoverAccount.
 */
package com.meltavex.camera.android.sso;

import android.content.Intent;
import android.view.View;

class SSO_Login$7 implements View.OnClickListener {
	private SSO_Login loginActivity;

	SSO_Login$7(SSO_Login login) {
		this.loginActivity = login;
	}

	// 打开切换帐号界面，结果由SSO_Login的onActivityResult处理
	@Override
	public void onClick(View view) {
		Intent switchIntent = new Intent(this.loginActivity,
				SSO_SwitchoverAccount.class);
		switchIntent.putExtra("appid", this.loginActivity.appId);
		switchIntent.putExtra("apikey", this.loginActivity.apiKey);
		switchIntent.putExtra("secretkey", this.loginActivity.secretkey);
		// appInfo must be non-null when this runs, since toJsonString is called on it directly.
		switchIntent.putExtra("appinfo",
				this.loginActivity.appInfo.toJsonString());
		// appIcon may be null if the icon reply had no usable image.
		switchIntent.putExtra("appicon", this.loginActivity.appIcon);
		this.loginActivity.startActivityForResult(switchIntent, 2);
	}
}
