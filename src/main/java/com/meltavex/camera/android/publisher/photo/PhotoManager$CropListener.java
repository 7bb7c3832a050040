/*
 * Callback that receives the URI of a cropped image.
 */
package com.meltavex.camera.android.publisher.photo;

import android.net.Uri;

/**
 * 裁剪回调
 */
public interface PhotoManager$CropListener {
    public void onCropped(Uri uri);

}
