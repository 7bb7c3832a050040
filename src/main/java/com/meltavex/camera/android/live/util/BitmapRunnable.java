/*
 * Sets a bitmap on a view from whatever thread calls run, by posting the change to the view: an
 * ImageView gets it as a center-cropped image drawable, and any other view gets it as its
 * background. Nothing happens when the view or the bitmap is null.
 */
package com.meltavex.camera.android.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

public class BitmapRunnable implements Runnable {
    Context mContext;
    public Bitmap mBitmap;
    View mView;

    public BitmapRunnable(Bitmap bitmap, View view, Context context) {
        this.mBitmap = bitmap;
        this.mView = view;
        this.mContext = context;
    }

    @Override
    public void run() {
        if (this.mView != null && this.mBitmap != null) {
            // post hands the update to the view's own thread, so run may be called from any
            // thread, and run returns before the view has changed.
            this.mView.post(new Runnable() {
                @Override
                public void run() {
                    if (!(BitmapRunnable.this.mView instanceof ImageView)) {
                        BitmapRunnable.this.mView.setBackgroundDrawable(new BitmapDrawable(BitmapRunnable.this.mContext.getResources(), BitmapRunnable.this.mBitmap));
                        return;
                    }
                    ((ImageView) BitmapRunnable.this.mView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ((ImageView) BitmapRunnable.this.mView).setImageDrawable(new BitmapDrawable(BitmapRunnable.this.mContext.getResources(), BitmapRunnable.this.mBitmap));
                }
            });
        }
    }
}
