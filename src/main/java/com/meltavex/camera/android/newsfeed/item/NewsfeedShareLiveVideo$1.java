/*
 * Opens the live room for a shared video from the fallback activity, then logs the tap. It passes
 * the item's getCachedTime and getOriginTime values in the argument positions where the
 * friend-tile click passes the room and player ids.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;

import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.OpLog;

class NewsfeedShareLiveVideo$1 implements View.OnClickListener
{
	private NewsfeedShareLiveVideo feedEvent;

	NewsfeedShareLiveVideo$1(
			NewsfeedShareLiveVideo newsfeedShareLiveVideo)
	{
		super();
		this.feedEvent = newsfeedShareLiveVideo;
	}

	@Override
	public void onClick(View v)
	{
		LiveVideoActivity.startLiveRoom(VarComponent.getFallbackActivity(), this.feedEvent.newsfeedItem.getCachedTime(), this.feedEvent.newsfeedItem.getOriginTime());
		OpLog.create("Bl").setAction("Fb").submit();
	}
}
