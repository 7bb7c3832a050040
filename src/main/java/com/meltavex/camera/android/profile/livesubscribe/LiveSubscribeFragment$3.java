/*
 * Confirm callback of the preview dialog: it posts message 1 so the fragment's handler starts the
 * cover upload.
 */
package com.meltavex.camera.android.profile.livesubscribe;

final class LiveSubscribeFragment$3 implements LiveSubscribePreDialog$OnConfirmLiveSubscribe {
	private LiveSubscribeFragment fragment;
	
	LiveSubscribeFragment$3(LiveSubscribeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void confirm() {
		fragment.mHandler.sendEmptyMessage(1);
	}
}
