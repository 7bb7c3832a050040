/*
 * Receives the file download started by downloadEmotion. onAccept records the announced content
 * length, and success or failure then reports to the listener. A successful file whose length
 * matches becomes a Gif, which is handed to the listener, kept in the pool's soft cache under the
 * tag and copied to either the DIY temp directory or the gif cache directory.
 */
package com.meltavex.camera.android.ui.emotion.gifemotion;

import com.meltavex.camera.android.ui.GifView$EmotionDownListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.gif.Gif;
import com.meltavex.newnet.FileHttpResponseHandler;

import java.io.File;

class GifEmotionPool$5
extends FileHttpResponseHandler {
    private GifEmotionPool pool;
    private GifView$EmotionDownListener listener;
    private String tag;
    private boolean toTemp;
    /**
     * Stays 0 until onAccept runs, so a success without a prior accept, or with a non-positive
     * announced length, is treated as a failed download.
     */
    private long fileLength = 0L;

    GifEmotionPool$5(GifEmotionPool pool, GifView$EmotionDownListener listener, String tag, boolean toTemp) {
        this.pool = pool;
        this.listener = listener;
        this.tag = tag;
        this.toTemp = toTemp;
    }

    private void handleFailure(Throwable throwable, File file) {
        Methods.logInfo("emotionqbb", "onFailure");
        super.onFailure(throwable, file);
        if (this.listener != null) {
            Methods.logInfo("emotionqbb", "listener B3");
            this.listener.onDownloaded(null, this.tag);
        }
    }

    private void handleSuccess(File file) {
        Methods.logInfo("emotionqbb", "onSuccess");
        // the download is only accepted when it matches the announced length
        if (this.fileLength > 0L && this.fileLength == file.length()) {
            Gif gif = new Gif(file.getAbsolutePath());
            Methods.logInfo("emotionqbb", "download gif: " + gif);
            if (this.listener != null) {
                Methods.logInfo("emotionqbb", "listener B1");
                // The listener and the pool's soft cache receive the same Gif instance.
                this.listener.onDownloaded(gif, this.tag);
            }
            this.pool.cacheGif(this.tag, gif);
            if (this.toTemp) {
                this.pool.copyToTempDir(this.tag, file);
            } else {
                this.pool.copyToCacheDir(this.tag, file);
            }
        } else if (this.listener != null) {
            Methods.logInfo("emotionqbb", "listener B2");
            this.listener.onDownloaded(null, this.tag);
        }
    }

    @Override
    public final void onFailure(Throwable throwable, Object result) {
        this.handleFailure(throwable, (File) result);
    }

    @Override
    public final boolean onAccept(int statusCode, long contentLength) {
        Methods.logInfo("emotionqbb", "onAccept");
        this.fileLength = contentLength;
        return super.onAccept(statusCode, contentLength);
    }

    @Override
    public final void onSuccess(Object result) {
        this.handleSuccess((File) result);
    }
}
