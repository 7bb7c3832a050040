/*
 * Adapts CaptureActivity's progress bar to the IProgressHandler callback interface by forwarding
 * each call to the fragment; completion is treated the same as hiding.
 */
package com.meltavex.camera.android.barcode;

import com.meltavex.camera.android.chat.PublicServiceSettingFragment;

class CaptureActivity$1 implements PublicServiceSettingFragment.IProgressHandler {
	private CaptureActivity activity;

	CaptureActivity$1(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void hideProgress() {
		activity.hideProgress();
	}

	@Override
	public final void showProgress() {
		activity.showProgress();
	}

	@Override
	public final void onComplete() {
		activity.hideProgress();
	}

}
