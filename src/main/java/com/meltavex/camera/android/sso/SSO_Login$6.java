/*
 * Retry-button handler for SSO_Login: it puts the screen back into the loading state that onCreate
 * starts with and requests the app info again.
 */
package com.meltavex.camera.android.sso;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

class SSO_Login$6 implements View.OnClickListener {
	private SSO_Login loginActivity;

	SSO_Login$6(SSO_Login login) {
		this.loginActivity = login;
	}

	@Override
	public void onClick(View view) {
		// Clear the failure flag first, so a rotation during the new request does not bring the
		// retry view back through onRetainNonConfigurationInstance.
		this.loginActivity.getInfoFailed = false;
		this.loginActivity.loadingLayout.setVisibility(View.VISIBLE);
		this.loginActivity.contentLayout.setVisibility(View.GONE);
		this.loginActivity.statusText.setText(RenrenApplication.getContext()
				.getResources().getString(R.string.waitting_load_app_info));
		this.loginActivity.loadingIcon.setVisibility(View.VISIBLE);
		Animation loadingAnim = AnimationUtils
				.loadAnimation(this.loginActivity, R.anim.loading_icon_rotate);
		// -1 is Animation.INFINITE, so the icon spins until a failure path clears the animation.
		loadingAnim.setRepeatCount(-1);
		this.loginActivity.loadingIcon.startAnimation(loadingAnim);
		this.loginActivity.retryButton.setVisibility(View.GONE);
		// The reply is handled by SSO_Login$9.
		this.loginActivity.requestAppInfo();
	}
}
