/*
 * Click handler shared by a live card's play area and cover image. It logs an entry for feed items
 * with a nonzero sub-type that are not shown in the recommend fragment, then opens the live room
 * with the two long values captured at construction.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.newsfeed.NewsfeedContentRecommendFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;

class LiveVideoViewBinder$1 implements View.OnClickListener
{
    private LiveVideoViewBinder binder;
    private Activity activity;
    private long startTime;
    private long endTime;

    LiveVideoViewBinder$1(LiveVideoViewBinder binder, Activity activity, long startTime, long endTime)
    {
        this.binder = binder;
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onClick(View v) {
        // Logging is skipped when there is no event or item, when the sub-type is 0, or when the
        // binder's fragment is the recommend fragment. The live room opens in every case.
        if (this.binder.currentEvent != null && this.binder.currentEvent.getNewsfeedItem() != null
                && this.binder.currentEvent.getNewsfeedItem().getFeedSubType()!=0
                && !(this.binder.fragment instanceof NewsfeedContentRecommendFragment)) {
            OpLog.create("Bl").addParam("Fa").commit();
        }

        LiveVideoActivity.startLiveRoom(this.activity, this.startTime, this.endTime);
    }
}
