/*
 * Animates a header's top padding between two values on the UI message queue, reposting itself
 * until a duration derived from the distance has passed. setRange must be called before the
 * runnable is posted, because it sets the endpoints and the duration. run eases the padding with a
 * decelerate curve and caps it at the list's maxHeight. When the target is the done state, run
 * also steps the list's fade-out frames. On finish it snaps to the end padding and posts the
 * optional finish runnable on the list.
 */
package com.meltavex.camera.android.profile;

import android.view.animation.DecelerateInterpolator;

class ProfileListView$UpdateHeader implements Runnable {
    Runnable finishListener;
    private int endY;
    private boolean started;
    private long mStartTime;
    private int startY;
    private int duration;
    private ProfileListView listView;
    private DecelerateInterpolator interpolator;
    private int targetState;

    ProfileListView$UpdateHeader(ProfileListView profileListView) {
        listView = profileListView;
        this.interpolator = new DecelerateInterpolator(1.0f);
    }

    private void setFadeFrame(float interpolation) {
        if (listView.fadeOutAnim == null) {
            return;
        }
        int numOfFrames = listView.fadeOutAnim.getNumberOfFrames();
        if (numOfFrames != 0) {
            // Doubling makes the last frame arrive halfway through: with 10 frames, interpolation
            // 0.3 gives 6-1=5, 0.5 gives 9, and 0 gives -1, clamped to 0.
            int frame = (int) (interpolation * numOfFrames * 2f);
            frame--;
            if (frame > numOfFrames - 1) {
                frame = numOfFrames - 1;
            }
            if (frame < 0) {
                frame = 0;
            }
            if (null != listView.pullImage) {
                listView.pullImage.setImageDrawable(listView.fadeOutAnim.getFrame(frame));
            }
        }
    }

    public final void setRange(int startY, int endY, int state) {
        this.startY = startY;
        this.endY = endY;
        // The duration is proportional to distance, 500 ms per headHeight, capped at 500:
        // headHeight 44 and a 22 px move give 250 ms. Equal endpoints give 0, so the first run
        // finishes at once.
        this.duration = Math.abs(this.startY - this.endY) * 500 / listView.headHeight;
        duration = duration > 500 ? 500 : duration;
        this.targetState = state;
    }

    public final void setFinishListener(Runnable finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void  run() {
        // The start time is taken only on the first run, so each instance plays one animation;
        // setState creates a new one for each transition.
        if (!started) {
            mStartTime = System.currentTimeMillis();
            started = true;
        }
        long elapsed = System.currentTimeMillis() - mStartTime;
        // 判断动画的完成时间
        if (elapsed < duration) {
            float normalizedTime = interpolator.getInterpolation((float) elapsed / duration);
            // 3: DONE, 5: ERROR
            if (this.targetState == 3 && listView.state != 5) {
                setFadeFrame(normalizedTime);
            }
            if (normalizedTime != 0) {
                // Example: startY 40, endY -22 and eased time 0.5 give delta 31 and padding 9.
                final int delta = (int) (normalizedTime * (startY - endY));
                int nStartY = startY - delta;
                if (listView.maxHeight != -1 && nStartY > listView.maxHeight) {
                    nStartY = listView.maxHeight;
                }
                listView.profileHeader.setPadding(0, nStartY, 0, 0);
            }
            listView.profileHeader.post(this);

        } else {
            listView.profileHeader.setPadding(0, this.endY, 0, 0);
            if (this.finishListener != null) {
                listView.post(this.finishListener);
            }
        }
    }
}
