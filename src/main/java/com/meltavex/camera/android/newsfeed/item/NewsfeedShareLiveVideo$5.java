/*
 * Secondary click handler that shows the share-video comment page, but only while the event is not
 * loaded. Otherwise the click does nothing.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;

import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.comment.ShareLiveVideoCommentFragment;
import com.meltavex.camera.android.service.VarComponent;

class NewsfeedShareLiveVideo$5 implements View.OnClickListener {
	private NewsfeedShareLiveVideo feedEvent;

	NewsfeedShareLiveVideo$5(NewsfeedShareLiveVideo newsfeedShareLiveVideo) {
		super();
		this.feedEvent = newsfeedShareLiveVideo;
	}

	@Override
	public void onClick(View v) {
		// The flag stays 1 unless the item's layoutType is 1, which sends 0. For example, a
		// layoutType of 2 keeps the flag at 1.
		int flag = 1;
		if (!this.feedEvent.isLoaded) {
			if (this.feedEvent.newsfeedItem.layoutType == 1) {
				flag = 0;
			}
			ShareLiveVideoCommentFragment.show(VarComponent.getFallbackActivity(),
					this.feedEvent.newsfeedItem, BaseCommentFragment.DEFAULT_SOURCE, flag);
		}
	}
}
