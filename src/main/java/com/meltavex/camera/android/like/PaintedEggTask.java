/*
 * Runs on the UI thread and works directly on the tracker's shared fields: it reuses the tracker's
 * egg view, adds it to the tracker's rootLayout with its eggParams, and removes it again from the
 * animation callback. When no usable local file exists, it plays the bundled GIF and passes the
 * egg to LikeLoader.
 */
package com.meltavex.camera.android.like;

import com.meltavex.camera.android.like.type.Like$PaintedEgg;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.like.type.Like;
import com.meltavex.camera.android.like.type.LikeLoader;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

/**
 * Posted to the UI thread. Plays an egg GIF centred on the window and removes the view when the
 * animation ends.
 */
class PaintedEggTask implements Runnable {

    private Like$PaintedEgg egg;
    final LikeClickTracker tracker;

    PaintedEggTask(LikeClickTracker tracker, Like$PaintedEgg egg) {
        this.tracker = tracker;
        this.egg = egg;
    }

    @Override
    public void run() {

        try {
            GifDrawable gifDrawable;
            // The local file is used only when the path is non-empty and the file exists on disk.
            if (!TextUtils.isEmpty(egg.localUrl) && new File(egg.localUrl).exists()) {
                gifDrawable = new GifDrawable(egg.localUrl);
            } else {
                gifDrawable = new GifDrawable(RenrenApplication.getContext().getResources(), R.drawable.egg);
                LikeLoader.loadPaintedEgg(tracker.like, egg);
            }
            // Playing only once lets onAnimationCompleted fire, which removes the view.
            gifDrawable.setLoopCount(1);
            gifDrawable.addAnimationListener(new AnimationListener() {

                @Override
                public final void onAnimationCompleted() {
                    tracker.rootLayout.removeView(tracker.eggView);
                }
            });
            // One egg view per tracker, created on first use and reused after that.
            if (tracker.eggView == null) {
                tracker.eggView = new AutoAttachRecyclingImageView(tracker.mActivity);
                tracker.eggView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            tracker.eggView.setImageDrawable(gifDrawable);
            // The view is detached first, because adding a view that still has a parent throws
            // IllegalStateException. This happens when an egg is triggered again before the
            // previous one finishes.
            if (tracker.eggView.getParent() != null) {
                ((ViewGroup) tracker.eggView.getParent()).removeView(tracker.eggView);
            }
            tracker.rootLayout.addView(tracker.eggView, tracker.eggParams);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
