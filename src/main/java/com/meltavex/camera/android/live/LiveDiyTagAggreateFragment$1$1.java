/*
 * Confirm-button listener for the unsubscribe dialog: it sends the tag subscription request with 1
 * as the second argument and reports to the fragment's subscribeResponse.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.service.ServiceProvider;

class LiveDiyTagAggreateFragment$1$1 implements View.OnClickListener {
	private LiveDiyTagAggreateFragment$1 clickHandler;

	LiveDiyTagAggreateFragment$1$1(LiveDiyTagAggreateFragment$1 clickHandler) {
		this.clickHandler = clickHandler;
	}

	@Override
	public void onClick(View v) {
		ServiceProvider.subscribeTag(clickHandler.fragment.tagId, 1, false, clickHandler.fragment.subscribeResponse);
	}

}
