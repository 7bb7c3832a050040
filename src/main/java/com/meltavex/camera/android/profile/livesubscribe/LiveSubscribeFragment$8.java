/*
 * Click handler on the center content view; a click there opens the exit confirmation through
 * showExitConfirm.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.view.View;

final class LiveSubscribeFragment$8 implements View.OnClickListener {

	private LiveSubscribeFragment fragment;
	
	LiveSubscribeFragment$8(LiveSubscribeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showExitConfirm();
	}
}
