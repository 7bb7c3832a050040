/*
 * Receives the outcome of the sign-and-gift request started by the sign button. Success submits
 * usage log events, with one more when signDays is 7, then posts the UI update; failure posts
 * hiding the loading view.
 */
package com.meltavex.camera.android.newuser.view;

import com.meltavex.camera.android.newuser.bean.SignGetGfitInfo;
import com.meltavex.camera.android.newuser.listener.OnSignGetGiftListener;
import com.meltavex.camera.android.statisticsLog.OpLog;

class NewUserSignInActivity$2 implements OnSignGetGiftListener {
	final NewUserSignInActivity activity;
	NewUserSignInActivity$2(NewUserSignInActivity newUserSignInActivity) {
		activity = newUserSignInActivity;
	}

	@Override
	public final void onGiftReceived(final SignGetGfitInfo info) {

		OpLog.create("Xm").setAction("Ab").submit();
		if (activity.signInInfo.signDays == 7) {
			OpLog.create("Xm").setAction("Aa").submit();
		}

		// UI work is posted only while the activity exists and is not finishing, so a closed
		// screen gets no view updates.
		if (activity.mActivity != null && !activity.mActivity.isFinishing())
			activity.mActivity
					.runOnUiThread(new NewUserSignInActivity$2$1(this , info));
	}

	@Override
	public final void onSignGetGiftError() {

		if (activity.mActivity != null && !activity.mActivity.isFinishing())
			activity.mActivity.runOnUiThread(new NewUserSignInActivity$2$2(this));
	}
}
