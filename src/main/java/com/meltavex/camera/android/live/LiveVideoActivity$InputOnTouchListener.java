/*
 * Declares a callback type whose one method takes no arguments and returns a boolean.
 */
package com.meltavex.camera.android.live;

public interface LiveVideoActivity$InputOnTouchListener {
    boolean onInputTouch();
}
