/*
 * Handles the callbacks for one file download started by RecyclingUtils.decodeHttpToDrawable2 and
 * reports the outcome through objects the caller owns. shouldContinue records each status code and
 * content length into the caller's two StringBuffers and keeps the length. onSuccess checks the
 * written file against that length and sets the shared AtomicBoolean only on a match. onFailure
 * classifies the error and stores it with setData for the caller to read. onProgress throttles
 * progress reports to the listener and posts them through the Handler when one is given.
 */
package com.meltavex.camera.android.img.recycling;

import android.os.Handler;
import android.text.TextUtils;

import com.meltavex.newnet.FileHttpResponseHandler;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

final class RecyclingUtils$1 extends FileHttpResponseHandler {
    /**
     * Owned by the caller. Each shouldContinue call appends its status code with no separator, so
     * the caller's equality test against "200" passes only when a single code, 200, was recorded.
     */
    private StringBuffer codes;
    private StringBuffer lengths;
    final ImageLoadingListener listener;
    private Handler handler;
    /**
     * Set true only by checkFileLength. The caller reads it after download returns to decide
     * whether to keep the temp file.
     */
    private AtomicBoolean downloadSucceeded;
    /**
     * Starting at 0 makes the first report pass the time test, and -1 differs from any real
     * percentage.
     */
    private long lastProgressTime = 0;
    private int lastProgress = -1;
    /**
     * Minimum gap between reports, in milliseconds. It stays 0 unless onStart saw a listener.
     */
    private int progressStep = 0;
    /**
     * Content length from the latest shouldContinue. checkFileLength treats -1 as an unknown
     * length and accepts any file size.
     */
    private long fileLength = 0;

    RecyclingUtils$1(StringBuffer codes, StringBuffer lengths, ImageLoadingListener listener, Handler handler, AtomicBoolean downloadSucceeded) {
        super();
        this.codes = codes;
        this.lengths = lengths;
        this.listener = listener;
        this.handler = handler;
        this.downloadSucceeded = downloadSucceeded;
    }

    /**
     * A listener turns on a 10 ms minimum gap between progress reports.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (this.listener != null) {
            this.progressStep = 10;
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override
    public final void onSuccess(Object response) {
        checkFileLength((File) response);
    }

    @Override
    public final void onFailure(Throwable error, Object content) {
        super.onFailure(error, (File) content);
        handleError(error, (File) content);
    }

    /**
     * Returns whatever the base class decides; this override only records the code and the length
     * first.
     */
    @Override
    public final boolean shouldContinue(int statusCode, long length) {
        this.fileLength = length;
        this.codes.append(statusCode);
        this.lengths.append(length);
        return super.shouldContinue(statusCode, length);
    }

    @Override
    public final void onProgress(int progress, int total) {
        super.onProgress(progress, total);
        if (this.listener != null && this.listener.onNeedProgress()) {
            long currentTime = System.currentTimeMillis();
            // Reports when at least progressStep ms have passed and the value changed, always at
            // 100, or when progress jumped by 10 or more. Example: last 40 at t=1000 and step 10;
            // a value of 45 at t=1005 is skipped, while 52 at t=1005 is sent.
            if ((currentTime - this.lastProgressTime >= ((long) this.progressStep) && progress != this.lastProgress) || progress == 100 || (progress != this.lastProgress && progress - this.lastProgress >= 10)) {
                // With a Handler, the listener runs on the Handler's thread through
                // RecyclingUtils$1$1. Without one, it runs on the thread that delivers the
                // progress.
                if (this.handler != null) {
                    this.handler.post(new RecyclingUtils$1$1(this, progress, total));
                } else {
                    this.listener.onLoadingProgress(progress, total);
                }
                this.lastProgressTime = currentTime;
                this.lastProgress = progress;
            }
        }
    }

    @Override
    public final void onCancel() {
        super.onCancel();
    }

    private void checkFileLength(File file) {
        // Accepts the file when the server gave no length (-1) or when the sizes match. A
        // truncated file leaves the flag false, and the caller then deletes it.
        if (file != null && (this.fileLength == -1 || file.length() == this.fileLength)) {
            this.downloadSucceeded.set(true);
            return;
        }
        if (file == null) {
            new StringBuilder("文件长度下载不匹配, orgfileLength:").append(this.fileLength).append(", downloadfileLength:").append("null");
        } else {
            new StringBuilder("文件长度下载不匹配, orgfileLength:").append(this.fileLength).append(", downloadfileLength:").append(file.length());
        }
    }

    private void handleError(Throwable error, File content) {
        // Connection-level failures become ImageLoadException with errorNetwork, which
        // loadDrawable rethrows instead of trying its byte-array fallback.
        boolean networkError = (error instanceof UnknownHostException) || (error instanceof SocketTimeoutException) || (error instanceof SocketException);
        if (networkError) {
            error = new RecyclingUtils.ImageLoadException(error, RecyclingUtils.ImageLoadException.errorNetwork);
        } else if (error instanceof IOException) {
            String message = ((IOException) error).getMessage();
            if (!TextUtils.isEmpty(message) && (message.contains("ENOSPC") || message.contains("No space left on device"))) {
                AutoClearImageDiskCache.getInstance().startClear();
            }
        } else {
            error = new RecyclingUtils.ImageLoadException(error, RecyclingUtils.ImageLoadException.errorNetwork);
        }
        // Stored on the handler; decodeHttpToDrawable2 reads it back with getData when the
        // download did not succeed.
        setData(error);
    }
}
