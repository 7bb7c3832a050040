/*
 * Like-state updater for the mini publisher view. After the base class handles the new liked
 * state, it schedules the view's like display to refresh on the UI thread.
 */
package com.meltavex.camera.android.like;

import android.app.Activity;

import com.meltavex.camera.android.miniPublisher.MiniPublisherView;

public class MiniLikeUpdater extends AbsLikeUiUpdater<MiniPublisherView> {

    public MiniLikeUpdater(LikeData likeData, MiniPublisherView likeView, Activity iUiObserver) {
        super(likeData, likeView, iUiObserver);
    }

    @Override
    public final void setLiked(final boolean liked) {
        super.setLiked(liked);
        runOnUiThread(new MiniLikeUpdater$1(this));
    }
}
