/*
 * Like-state updater for the recorder screen: after the base class handles setLiked, it triggers
 * headerImage's click and posts LikeCountUpdater$1 to redraw the count on the UI thread.
 */
package com.meltavex.camera.android.live.recorder;

import android.app.Activity;

import com.meltavex.camera.android.like.AbsLikeUiUpdater;
import com.meltavex.camera.android.like.LikeData;

public class LiveRecorderActivity$LikeCountUpdater extends AbsLikeUiUpdater {
    final LiveRecorderActivity activity;

    public LiveRecorderActivity$LikeCountUpdater(LiveRecorderActivity liveRecorderActivity, LikeData likeData, Activity activity) {
        super(likeData, null, activity);
        this.activity = liveRecorderActivity;
    }

    @Override
    public final void setLiked(boolean liked) {
        super.setLiked(liked);
        // The click runs synchronously, before the count Runnable is posted.
        this.activity.headerImage.performClick();
        runOnUiThread(new LiveRecorderActivity$LikeCountUpdater$1(this));
    }
}
