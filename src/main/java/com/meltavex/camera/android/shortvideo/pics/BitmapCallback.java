package com.meltavex.camera.android.shortvideo.pics;

import android.graphics.Bitmap;

/**
 * 视频帧缩略图取到后的回调，可能在线程池线程上调用
 */
public interface BitmapCallback {
    void onBitmapReady(String url, Bitmap bitmap);
}
