/*
 * Positive-button handler of the exit confirmation dialog: it leaves the screen by popping the
 * fragment or finishing the host, and does nothing if no activity is attached.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.view.View;

final class LiveSubscribeFragment$10 implements View.OnClickListener {
	private LiveSubscribeFragment fragment;
	
	LiveSubscribeFragment$10(LiveSubscribeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.activity != null) {
			fragment.activity.popFragmentOrFinish();
		}
	}
}
