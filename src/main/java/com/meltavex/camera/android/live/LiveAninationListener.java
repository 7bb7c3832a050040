/*
 * Single-method callback interface whose implementers get notified when an animation finishes.
 */
package com.meltavex.camera.android.live;

public interface LiveAninationListener {

    public void onAnimationFinish();
}
