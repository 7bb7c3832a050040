/*
 * Callback that receives the interpolated time of every frame a RotateAnimation applies.
 */
package com.meltavex.camera.android.login;

public interface RotateAnimation$InterpolatedTimeListener {
        public void onInterpolatedTime(float interpolatedTime);
    }
