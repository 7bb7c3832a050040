/*
 * Callback through which the crop panel hands its cropped bitmap to the host.
 */
package com.meltavex.camera.android.publisher.photo;

import android.graphics.Bitmap;

public interface PhotoToolsCropComponent$OnPhotoCropListener {
    void onCrop(final Bitmap bitmap);
}
