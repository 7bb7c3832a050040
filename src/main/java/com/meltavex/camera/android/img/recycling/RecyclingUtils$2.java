/*
 * Handles the callbacks for a direct in-memory image fetch used by RecyclingUtils.loadDrawable and
 * downloadDrawable, and decodes the received bytes itself. shouldContinue appends status codes and
 * lengths to the caller's StringBuffers for the caller's "200" check. onSuccess decodes the body
 * with decodeBytesToDrawable2 into the inherited drawable field. A transport or decode failure
 * ends up in the inherited error field. The caller reads both fields after fetchBinaryDirect
 * returns, and onProgress throttles reports exactly as RecyclingUtils$1 does.
 */
package com.meltavex.camera.android.img.recycling;

import android.os.Handler;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

final class RecyclingUtils$2 extends RecyclingUtils$ImageBinaryDownloadResponse {
    private StringBuffer codes;
    private long fileLength;
    private StringBuffer lengths;
    final ImageLoadingListener listener;
    private Handler handler;
    /**
     * The uri without any ".webp" suffix, so the decoded drawable is tagged with the name the
     * caller asked for.
     */
    private String uri;
    private LoadOptions options;
    private long lastProgressTime = 0;
    private int lastProgress = -1;
    private int progressStep = 0;

    RecyclingUtils$2(StringBuffer codes, StringBuffer lengths, ImageLoadingListener listener, Handler handler, String uri, LoadOptions options) {
        super((byte) 0);
        this.codes = codes;
        this.lengths = lengths;
        this.listener = listener;
        this.handler = handler;
        this.uri = uri;
        this.options = options;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A listener turns on a 10 ms minimum gap between progress reports; without one the gap
        // stays 0.
        if (this.listener != null) {
            this.progressStep = 10;
        }
    }

    @Override
    public final void onSuccess(Object response) {
        decodeAndStore((byte[]) response);
    }

    @Override
    public final void onFailure(Throwable error, Object content) {
        super.onFailure(error, (byte[]) content);
        handleError(error, (byte[]) content);
    }

    @Override
    public final boolean shouldContinue(int statusCode, long length) {
        this.codes.append(statusCode);
        this.lengths.append(length);
        return super.shouldContinue(statusCode, length);
    }

    @Override
    public final void onProgress(int progress, int total) {
        super.onProgress(progress, total);
        if (this.listener != null && this.listener.onNeedProgress()) {
            long currentTime = System.currentTimeMillis();
            // Sent when the value changed and at least progressStep ms passed, at exactly 100, or
            // after a jump of 10 or more. Example: last 30, now 41 gives a jump of 11, so it is
            // sent immediately.
            if ((currentTime - this.lastProgressTime >= ((long) this.progressStep) && progress != this.lastProgress) || progress == 100 || (progress != this.lastProgress && progress - this.lastProgress >= 10)) {
                if (this.handler != null) {
                    this.handler.post(new RecyclingUtils$2$1(this, progress, total));
                } else {
                    this.listener.onLoadingProgress(progress, total);
                }
                this.lastProgressTime = currentTime;
                this.lastProgress = progress;
            }
        }
    }

    private void decodeAndStore(byte[] content) {
        try {
            // Catches every throwable, including OutOfMemoryError from decoding. The caller sees
            // it only through error and throws it from there.
            this.drawable = RecyclingUtils.decodeBytesToDrawable2(this.uri, content, this.options);
        } catch (Throwable th) {
            th.printStackTrace();
            this.error = th;
        }
    }

    private void handleError(Throwable error, byte[] content) {
        boolean networkError = (error instanceof UnknownHostException) || (error instanceof SocketTimeoutException) || (error instanceof SocketException);
        // Network failures are tagged errorNetwork. Other IOExceptions are kept as they are, and
        // anything else is also tagged errorNetwork.
        if (networkError) {
            this.error = new RecyclingUtils.ImageLoadException(error, RecyclingUtils.ImageLoadException.errorNetwork);
        } else if (error instanceof IOException) {
            this.error = error;
        } else {
            this.error = new RecyclingUtils.ImageLoadException(error, RecyclingUtils.ImageLoadException.errorNetwork);
        }
    }
}
