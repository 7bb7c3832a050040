/*
 * Base for byte-array download handlers that leave their outcome in two fields, drawable on a
 * successful decode and error otherwise, both null until a callback sets them.
 */
package com.meltavex.camera.android.img.recycling;

import android.graphics.drawable.Drawable;

import com.meltavex.newnet.BinaryHttpResponseHandler;

abstract class RecyclingUtils$ImageBinaryDownloadResponse extends BinaryHttpResponseHandler {
    protected Drawable drawable;
    protected Throwable error;

    private RecyclingUtils$ImageBinaryDownloadResponse() {
        this.error = null;
        this.drawable = null;
    }

    RecyclingUtils$ImageBinaryDownloadResponse(byte obj) {
        this();
    }
}
