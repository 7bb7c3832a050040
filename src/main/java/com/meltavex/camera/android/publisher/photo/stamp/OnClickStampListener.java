/*
 * Callbacks for taps and long presses on a stamp, and for taps on empty space.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

/**
 * 烙印的交互
 */
public interface OnClickStampListener {

    void onStampClick(Stamp stamp);

    void onStampLongClick(Stamp stamp);

    void onBlankAreaClick();
}
