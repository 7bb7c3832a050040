/*
 * Share handler whose final boolean is fixed when the listener is created. getToggleClickListener
 * makes a new one on each call, and onBinderAttached wires the share button with false, so that
 * button passes false to share.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;

import com.meltavex.camera.android.service.VarComponent;

class NewsfeedShareLiveVideo$4 implements View.OnClickListener {
	private NewsfeedShareLiveVideo feedEvent;
	private boolean share;

	NewsfeedShareLiveVideo$4(NewsfeedShareLiveVideo newsfeedShareLiveVideo,
			boolean share) {
		super();
		this.feedEvent = newsfeedShareLiveVideo;
		this.share = share;
	}

	@Override
	public void onClick(View v) {
		this.feedEvent.share(VarComponent.getTopActivity(), this.feedEvent.getExtraCount(),
				this.feedEvent.newsfeedItem.getRank(), this.feedEvent.newsfeedItem.getFetchTime(),
				this.feedEvent.newsfeedItem.getVideoName(), "分享", this.share);
	}
}
