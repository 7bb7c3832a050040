/*
 * Response that stores a tag at construction and passes it with the bitmap to deliver, so a
 * subclass can match the bitmap to the item it was requested for.
 */
package com.meltavex.camera.android.img;

import android.graphics.Bitmap;

/**
 * 用来携带bitmap,tag(在队列里面可以跟bitmap进行配对) 并执行结果的回调
 */
public abstract class ImageLoader$TagResponse<T> extends ImageLoader$Response {
    private final T tag;

    public ImageLoader$TagResponse(T tag) {
        this.tag = tag;
    }

    @Override
    public final void success(Bitmap bitmap) {
        deliver(bitmap, this.tag);
    }

    protected abstract void deliver(Bitmap bitmap, T tag);
}
