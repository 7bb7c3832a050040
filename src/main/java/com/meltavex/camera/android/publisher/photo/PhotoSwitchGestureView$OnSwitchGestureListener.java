/*
 * Callback for the four swipe directions a switch gesture can produce.
 */
package com.meltavex.camera.android.publisher.photo;

public interface PhotoSwitchGestureView$OnSwitchGestureListener {

    public void onSwipeUp();

    public void onSwipeDown();

    public void onSwipeLeft();

    public void onSwipeRight();

}
