/*
 * Animates the refresh header's top padding from startPadding to endPadding along a decelerating
 * curve, re-posting itself to the header for each frame until the duration has passed. In mode 3
 * it also steps through the fade-out frames, and in mode 6 through the auto-fling frames, unless
 * the list is in state 5. When time is up it sets the end padding exactly and posts finishAction
 * to the list; setPullState chains its states this way. setup must be called before the first
 * post.
 */
package com.meltavex.camera.android.view.pinterestLikeAdapterView;

import android.view.animation.DecelerateInterpolator;

import com.meltavex.camera.android.base.RenrenApplication;

class MultiColumnListView$UpdateSuccessAnimationRunnable implements Runnable {
    Runnable finishAction;
    private long mStartTime;
    private int duration;
    private DecelerateInterpolator interpolator;
    private int startPadding;
    private int endPadding;
    /**
     * Starts the clock at the first run rather than at construction or post time.
     */
    private boolean started;
    private int animationMode;
    private MultiColumnListView listView;

    MultiColumnListView$UpdateSuccessAnimationRunnable(MultiColumnListView listView) {
        this.listView = listView;
        this.interpolator = new DecelerateInterpolator(1.0f);
    }

    private void applyFadeOutFrame(float n) {
        if (listView.fadeOutAnim != null) {
            final int numberOfFrames = listView.fadeOutAnim.getNumberOfFrames();
            if (numberOfFrames == 0) {
                return;
            }
            n = (n * numberOfFrames * 2.0f - 1.0f);
            if (n > numberOfFrames - 1) {
                n = numberOfFrames - 1;
            }
            int n2;
            if (n < 0.0f) {
                n2 = 0;
            } else {
                n2 = (int) n;
            }
            listView.pullImage.setImageDrawable(
                    listView.fadeOutAnim.getFrame(n2));
        }
    }

    private void applyAutoFlingFrame(float n) {
        if (listView.autoFlingAnim != null) {
            final int numberOfFrames = listView.autoFlingAnim.getNumberOfFrames();
            if (numberOfFrames == 0) {
                return;
            }
            n = (n * numberOfFrames * 2.0f - 1.0f);
            if (n > numberOfFrames - 1) {
                n = numberOfFrames - 1;
            }
            int n2;
            if (n < 0.0f) {
                n2 = 0;
            } else {
                n2 = (int) n;
            }
            listView.pullImage.setImageDrawable(
                    listView.autoFlingAnim.getFrame(n2));
        }
    }

    public final void setup(final int startPadding, final int endPadding, final int animationMode, int duration) {
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        // Scales the duration by the distance relative to pullImageHeight and caps it at the given
        // value. Example: with height 100, moving from -40 to -100 with 500 gives 60 * 500 / 100 =
        // 300 ms, and moving from 0 to -150 gives 750, capped to 500. This is integer division, so
        // pullImageHeight must not be 0.
        this.duration = Math.abs(this.startPadding - this.endPadding) * duration / listView.pullImageHeight;
        this.duration = ((this.duration <= duration) ? this.duration : duration);
        this.animationMode = animationMode;
    }

    public final void setFinishAction(final Runnable finishAction) {
        this.finishAction = finishAction;
    }

    @Override
    public void run() {
        if (!this.started) {
            this.mStartTime = System.currentTimeMillis();
            this.started = true;
        }
        final long n = System.currentTimeMillis() - this.mStartTime;
        // A duration of 0 goes straight to the final padding and the finish action.
        if (n < this.duration) {
            final float interpolation = this.interpolator.getInterpolation((float) n / this.duration);
            if (this.animationMode == 3 && listView.pullState != 5 && listView.fadeOutAnim != null) {
                final int numberOfFrames = listView.fadeOutAnim.getNumberOfFrames();
                if (numberOfFrames != 0) {
                    // The frame index grows twice as fast as the curve and is clamped, so every
                    // frame has been shown by the halfway value. Example: 10 frames at 0.3 gives 6
                    // - 1 = 5, and from 0.55 onward the index stays at 9.
                    int frame = (int) (numberOfFrames * interpolation * 2.0f) - 1;
                    if (frame > numberOfFrames - 1) {
                        frame = numberOfFrames - 1;
                    }
                    final int n2 = frame < 0 ? 0 : frame;
                    listView.pullImage.setImageDrawable(
                            listView.fadeOutAnim.getFrame(n2));
                }
            }
            if (this.animationMode == 6 && listView.pullState != 5) {
                // Reads the theme setting on every frame, and draws frames only when the stored
                // name equals the default it falls back to.
                listView.themePrefs = RenrenApplication.getContext().getSharedPreferences(
                        "CorrectThemeSetting", 0);
                listView.themeName = listView.themePrefs.getString(
                        "ThemeName", "com.meltavex.camera.android");
                if ((listView.themeName.equals("com.meltavex.camera.android") || listView.themeName.equals("com.meltavex.camera.android")) && listView.autoFlingAnim != null) {
                    final int numberOfFrames2 = listView.autoFlingAnim.getNumberOfFrames();
                    if (numberOfFrames2 != 0) {
                        int frame = (int) (numberOfFrames2 * interpolation * 2.0f) - 1;
                        if (frame > numberOfFrames2 - 1) {
                            frame = numberOfFrames2 - 1;
                        }
                        final int n3 = frame < 0 ? 0 : frame;
                        listView.pullImage.setImageDrawable(
                                listView.autoFlingAnim.getFrame(n3));
                    }
                }
            }
            // A value of 0 means no time has passed yet, and the header already sits at
            // startPadding.
            if (interpolation != 0.0f) {
                listView.headerView.setPadding(0, this.startPadding - (int) (interpolation * (this.startPadding - this.endPadding)), 0, 0);
            }
            // Posting to the header schedules the next frame.
            listView.headerView.post(this);
        } else {
            // The last step lands exactly on endPadding, whatever rounding the interpolated frames
            // left.
            listView.headerView.setPadding(0, this.endPadding, 0, 0);
            if (this.finishAction != null) {
                // finishAction is queued on the list and runs after this final padding change.
                listView.post(this.finishAction);
            }
        }
    }
}
