/*
 * Callback for the sid fetch started by SSO_GetSidActivity. Each method sets the activity's result
 * and finishes it once, guarded by the shared finished flag. In onLoginInfo, a state equal to
 * requestCode opens the welcome screen for a fresh login, and any other state returns result 59
 * with no data. onLoginFinished returns result 59 with the access token as sid when one exists.
 */
package com.meltavex.camera.android.sso;

import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonValue;

class SSO_GetSidActivity$1 implements LoginStatusListener {
	private SSO_GetSidActivity owner;

	SSO_GetSidActivity$1(SSO_GetSidActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onLoginResponse(INetRequest arg0, JsonValue arg1) {

	}

	@Override
	public void onLoginInfo(long netState, String checkCode, String url) {
		if (!this.owner.finished) {
			// netState is a long, and the int requestCode (102) widens to it for this comparison.
			if (this.owner.requestCode == netState) {
				Intent intent = new Intent();
				intent.putExtra("showDesktopAfterLogin", false);
				intent.putExtra("from", getClass().getName());
				intent.putExtra("getSessionKey", true);
				WelcomeActivity.startWelcomeSimple(this.owner.mActivity, intent);
				this.owner.mActivity.setResult(this.owner.requestCode);
			} else {
				// 没有sid，返回给调用方一个空
				this.owner.mActivity.setResult(59, null);
			}
			this.owner.finished = true;
			this.owner.mActivity.finish();
		}
	}

	@Override
	public void onLoginFinished() {
		if (!this.owner.finished) {
			// TextUtils.isEmpty treats null and empty tokens alike; both return result 59 with no
			// Intent.
			if (!TextUtils.isEmpty(Variables.accessToken)) {
				Intent intent = new Intent();
				intent.putExtra("sid", Variables.accessToken);
				intent.putExtra("isGetSid", true);
				this.owner.mActivity.setResult(59, intent);
			} else {
				this.owner.mActivity.setResult(59, null);
			}

			this.owner.finished = true;
			this.owner.mActivity.finish();
		}
	}

}
