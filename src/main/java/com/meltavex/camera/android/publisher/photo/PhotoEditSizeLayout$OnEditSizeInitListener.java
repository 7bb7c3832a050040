/*
 * Callback receiving the width and height a layout settles on.
 */
package com.meltavex.camera.android.publisher.photo;

public interface PhotoEditSizeLayout$OnEditSizeInitListener {
    void onEditSizeInit(int width, int height);
}
