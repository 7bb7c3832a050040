/*
 * Dismiss listener passed to the preview dialog by confirmSubscribe; it keeps a fragment reference
 * but does nothing when that dialog closes.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.content.DialogInterface;

final class LiveSubscribeFragment$1 implements DialogInterface.OnDismissListener {

	private LiveSubscribeFragment fragment;
	
	LiveSubscribeFragment$1(LiveSubscribeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {

	}
}
