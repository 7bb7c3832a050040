package com.meltavex.camera.android.img;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;

import java.lang.ref.WeakReference;

public abstract class ImageLoader$UiResponse extends ImageLoader$Response {
    private static long lastPostTime = 0L;

    /**
     * Stays null when no view is given; results are then posted through the application handler.
     */
    private WeakReference<View> viewRef = null;

    public ImageLoader$UiResponse() {
        viewRef = null;
    }

    @Deprecated
    public ImageLoader$UiResponse(View v) {
        viewRef = (v != null) ? new WeakReference<View>(v) : null;
    }

    @Override
    public final void success(Bitmap bmp) {
        // Only the main thread calls onBitmap directly; every other thread posts it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            onBitmap(bmp);
        } else {
            View v;
            if (viewRef == null) {
                v = null;
            } else {
                v = viewRef.get();
            }

            Runnable r = new ImageLoader$UiResponse$1(this, bmp);

            // Posts on the view while it is still attached, otherwise on the application
            // handler, so a collected or detached view never blocks delivery.
            if (v == null || v.getWindowToken() == null) {
                RenrenApplication.getApplicationHandler().post(r);
            } else {
                v.post(r);
            }
        }
    }

    public abstract void onBitmap(Bitmap b);
}
