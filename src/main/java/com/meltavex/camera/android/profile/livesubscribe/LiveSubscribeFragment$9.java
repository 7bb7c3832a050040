/*
 * Runs when the success share dialog closes: it leaves the screen and shows the success toast,
 * skipping both if the fragment has no activity.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.content.DialogInterface;

import com.meltavex.camera.android.utils.Methods;

final class LiveSubscribeFragment$9 implements DialogInterface.OnDismissListener {

	private LiveSubscribeFragment fragment;
	
	LiveSubscribeFragment$9(LiveSubscribeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (fragment.activity != null) {
			fragment.activity.popFragmentOrFinish();
			Methods.showToast("发布直播预告成功", true);
		}
	}
}
