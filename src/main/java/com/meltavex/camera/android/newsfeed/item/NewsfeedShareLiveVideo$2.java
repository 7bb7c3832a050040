/*
 * Comment-button handler that builds a new publisher mode from fixed values on every click and
 * opens the mini publisher with it through accessPublishDraft.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class NewsfeedShareLiveVideo$2 implements View.OnClickListener {
	private NewsfeedShareLiveVideo feedEvent;

	NewsfeedShareLiveVideo$2(
			NewsfeedShareLiveVideo newsfeedShareLiveVideo) {
		super();
		this.feedEvent = newsfeedShareLiveVideo;
	}

	@Override
	public void onClick(View v) {
		MiniPublisherMode mode = new MiniPublisherMode(100, null, -1,
				-1);
		NewsfeedShareLiveVideo.accessPublishDraft(this.feedEvent, mode, false);
	}
}
