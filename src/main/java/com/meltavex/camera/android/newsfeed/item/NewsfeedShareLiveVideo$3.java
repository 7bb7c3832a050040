/*
 * Favorite-entry handler that runs the event's share flow from the top activity. It passes the
 * extra count, the item's rank, fetch time and video name, plus two fixed label strings that
 * differ from those of the share-button handler.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;

import com.meltavex.camera.android.service.VarComponent;

class NewsfeedShareLiveVideo$3 implements View.OnClickListener {
	private NewsfeedShareLiveVideo feedEvent;

	NewsfeedShareLiveVideo$3(NewsfeedShareLiveVideo newsfeedShareLiveVideo) {
		super();
		this.feedEvent = newsfeedShareLiveVideo;
	}

	@Override
	public void onClick(View v) {
		this.feedEvent.share(VarComponent.getTopActivity(), this.feedEvent.getExtraCount(),
				this.feedEvent.newsfeedItem.getRank(), this.feedEvent.newsfeedItem.getFetchTime(),
				this.feedEvent.newsfeedItem.getVideoName(), "收藏直播", "收藏");
	}
}
