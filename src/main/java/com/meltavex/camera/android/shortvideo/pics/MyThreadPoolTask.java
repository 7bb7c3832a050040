package com.meltavex.camera.android.shortvideo.pics;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * 取当前视频某一时刻（url为毫秒数）的缩略图：先查磁盘缓存，没有再从视频取帧，结果交给callback
 */
public class MyThreadPoolTask implements Runnable {

    private final String url;
    private final DiskLruCache diskCache;
    private final BitmapCallback callback;

    public MyThreadPoolTask(String url, DiskLruCache diskCache, BitmapCallback callback) {
        this.url = url;
        this.diskCache = diskCache;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = diskCache != null ? diskCache.get(url) : null;
        if (bitmap == null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(PicFromVideoUtils.getInstance().videoPath);
                bitmap = retriever.getFrameAtTime(Long.parseLong(url) * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } catch (RuntimeException e) {
                bitmap = null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    // 释放失败不影响结果
                }
            }
        }
        callback.onBitmapReady(url, bitmap);
    }
}
