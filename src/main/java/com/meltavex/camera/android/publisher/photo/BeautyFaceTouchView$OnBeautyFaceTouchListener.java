/*
 * Receives the magnifier's new square, or null, and each finished stroke's start and end points.
 */
package com.meltavex.camera.android.publisher.photo;

import android.graphics.Rect;

public interface BeautyFaceTouchView$OnBeautyFaceTouchListener {
    void onMagnifierRectChanged(Rect rect);

    void onTouchFinished(float startX, float startY, float endX, float endY);
}
