/*
 * Runnable posted by ImageLoader$UiResponse when a bitmap arrives off the main thread; it calls
 * onBitmap with the stored bitmap on the thread that runs it.
 */
package com.meltavex.camera.android.img;

import android.graphics.Bitmap;

class ImageLoader$UiResponse$1 implements Runnable {
    private Bitmap bitmap;

    private ImageLoader$UiResponse owner;

    @Override
    public void run() {
        owner.onBitmap(bitmap);
    }

    ImageLoader$UiResponse$1(ImageLoader$UiResponse owner, Bitmap bmp) {
        this.owner = owner;
        this.bitmap = bmp;
    }
}
