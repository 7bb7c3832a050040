/*
 * Callback that receives the component's origin and preview bitmaps after each click.
 */
package com.meltavex.camera.android.publisher.photo;

import android.graphics.Bitmap;

public interface PhotoToolsRotateComponent$OnPhotoRotateListener {
    void onPhotoRotated(Bitmap bitmap, Bitmap bitmap2);
}
