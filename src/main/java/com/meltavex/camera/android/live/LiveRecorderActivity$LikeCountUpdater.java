/*
 * A like UI updater tied to the live recorder activity. Each time the liked state is set, it
 * clicks the activity's viewer icon and then posts a viewer count refresh through runOnUiThread.
 */
package com.meltavex.camera.android.live;

import android.app.Activity;

import com.meltavex.camera.android.like.AbsLikeUiUpdater;
import com.meltavex.camera.android.like.LikeData;

public class LiveRecorderActivity$LikeCountUpdater extends AbsLikeUiUpdater {
    final LiveRecorderActivity liveActivity;

    public LiveRecorderActivity$LikeCountUpdater(LiveRecorderActivity liveRecorderActivity, LikeData likeData, Activity activity) {
        super(likeData, null, activity);
        this.liveActivity = liveRecorderActivity;
    }

    @Override
    public final void setLiked(boolean liked) {
        super.setLiked(liked);
        // The click on the viewer icon happens after the superclass has recorded the new liked
        // state.
        this.liveActivity.viewerIcon.performClick();
        runOnUiThread(new LiveRecorderActivity$LikeCountUpdater$1(this));
    }
}
