/*
 * Animates the refresh header's top padding from one value to another by reposting itself on the
 * header until its duration has passed. When time runs out it snaps to the target and posts an
 * optional end action on the layout. It reads and writes the layout's package-private fields
 * directly: the header container, arrow image, frame drawables, current state and theme
 * preferences. setAnimationParams must be called before posting, because the endpoints and
 * duration stay 0 until then. The start time is kept after the first run, so each instance serves
 * one animation.
 */
package com.meltavex.camera.android.live.view;

import android.view.animation.DecelerateInterpolator;

import com.meltavex.camera.android.base.RenrenApplication;

class DiscoverOnlineScrollLinearLayout$UpdateSuccessAnimationRunnable implements Runnable{
        /**
         * Which layout state the animation serves: 3 adds fade-out frames, 6 adds auto-fling
         * frames, and any other value only moves the padding.
         */
        private int animationType;
        Runnable endAction;
        private int toPadding;
        private int duration;
        /**
         * Set on the first run and never reset, so a finished instance that is posted again goes
         * straight to its end.
         */
        private long mStartTime;
        private int fromPadding;
        private boolean started;
        private DiscoverOnlineScrollLinearLayout layout;
        private DecelerateInterpolator interpolator;

        DiscoverOnlineScrollLinearLayout$UpdateSuccessAnimationRunnable(DiscoverOnlineScrollLinearLayout layout) {
            this.layout = layout;
            // A factor of 1.0 gives t = 1 - (1 - x)^2, so halfway through the time the padding has
            // covered three quarters of the distance.
            interpolator = new DecelerateInterpolator(1.0f);
        }
        private void applyFadeOutFrame(float t) {
            if(layout.fadeOutAnimation != null) {
                int totalFrameCount = layout.fadeOutAnimation.getNumberOfFrames();
                if (totalFrameCount != 0) {
                    // The frame is twice the progress times the frame count, minus one, then
                    // clamped. With 10 frames, t = 0.25 gives frame 4, and any t of 0.5 or more
                    // holds the last frame, so the sequence completes in the first half of the
                    // motion.
                    int shouldFrameID = (int) (totalFrameCount * t * 2) - 1;

                    if (shouldFrameID > totalFrameCount - 1) {
                        shouldFrameID = totalFrameCount - 1;
                    }
                    if (shouldFrameID < 0) {
                        shouldFrameID = 0;
                    }
                    layout.arrowImage.setImageDrawable(layout.fadeOutAnimation.getFrame(shouldFrameID));
                }
            }
        }
        /**
         * Uses the same frame mapping as the fade-out, applied to the auto-fling drawable.
         */
        private void applyAutoFlingFrame(float t) {
            if(layout.autoFlingAnimation != null) {
                int totalFrameCount = layout.autoFlingAnimation.getNumberOfFrames();
                if (totalFrameCount != 0) {
                    int shouldFrameID = (int) (totalFrameCount * t * 2) - 1;

                    if (shouldFrameID > totalFrameCount - 1) {
                        shouldFrameID = totalFrameCount - 1;
                    }
                    if (shouldFrameID < 0) {
                        shouldFrameID = 0;
                    }
                    layout.arrowImage.setImageDrawable(layout.autoFlingAnimation.getFrame(shouldFrameID));
                }
            }
        }
        public final void setAnimationParams(int from, int to , int type, int duration) {
            fromPadding = from;
            toPadding = to;
            // The duration scales with distance relative to a full header height and is capped at
            // the given value. With a header of 100 and a limit of 500, moving from -40 to 0 takes
            // 200 ms, and moving from 150 to 0 would take 750 ms, so it is cut to 500.
            this.duration = Math.abs(fromPadding - toPadding) * duration / layout.pullHeaderHeight;
            if(this.duration > duration) {
                this.duration = duration;
            }
            animationType = type;
        }

        public final void setEndAction(Runnable action) {
            endAction = action;
        }

        @Override
        public void run() {
            // Timing starts at the first run, not when the runnable is posted.
            if(! started) {
                mStartTime = System.currentTimeMillis();
                started = true;
            }
            long curTime = System.currentTimeMillis();
            long deltaTime = curTime - mStartTime;
            if(deltaTime < duration) {
                float t = interpolator.getInterpolation(1.0f * deltaTime / duration);
                // 3: closing the header, 5: error state
                if(animationType == 3 && layout.currentState != 5) {
                    applyFadeOutFrame(t);
                }
                // 6: automatic refresh
                if (animationType == 6 && layout.currentState != 5 ) {
                    // The theme is read from preferences again on every frame. Auto-fling frames
                    // show only when the stored name equals the default, which is also the
                    // fallback when no name is stored.
                    layout.themePreferences = RenrenApplication.getContext().getSharedPreferences("CorrectThemeSetting", 0);
                    layout.themeName = layout.themePreferences.getString("ThemeName", "com.meltavex.camera.android");
                    if(layout.themeName.equals("com.meltavex.camera.android") || layout.themeName.equals("com.meltavex.camera.android")) {
                        applyAutoFlingFrame(t);
                    }
                }
                // At t = 0 the padding is left as it is. Otherwise it moves between the endpoints
                // by t, so going from -100 to 0 at t = 0.75 gives -25.
                if(t != 0) {
                    int newPadding = fromPadding - (int)(t * (fromPadding - toPadding));
                    layout.headerContainer.setPadding(0, newPadding, 0, 0);
                }
                // Posting again on the header runs the next frame on the UI thread.
                layout.headerContainer.post(this);
            } else {
                // Lands exactly on the target even if the last frame fell short, then queues the
                // end action on the layout so it runs after this runnable.
                layout.headerContainer.setPadding(0, toPadding, 0, 0);
                if(endAction != null) {
                    layout.post(endAction);
                }
            }
        }
    }
