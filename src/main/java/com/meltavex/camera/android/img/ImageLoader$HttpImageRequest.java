/*
 * Request for an image identified by URL, carrying whether a download may start when the disk
 * cache has no copy. Type 5 is decoded with the request's size key and crop. Type 6, chosen by
 * isLocal, is decoded from the file without them.
 */
package com.meltavex.camera.android.img;

public class ImageLoader$HttpImageRequest extends ImageLoader$Request {
    /**
     * Set by each constructor and overwritten by ImageLoader$FileImageRequest; load, deliverFile
     * and loadFromDiskCache branch on the value that getType returns.
     */
    protected int type;

    private String url;

    private boolean allowDownload;

    public ImageLoader$HttpImageRequest(String url, boolean allowDownload) {
        // A null URL is caught here only when assertions are enabled; later the source is
        // lower-cased and hashed, which needs a non-null value.
        if (!assertionsDisabled && url == null) {
            throw new AssertionError();
        }

        this.url = url;
        this.allowDownload = allowDownload;
        this.type = 5;
    }

    public ImageLoader$HttpImageRequest(String url, boolean allowDownload, boolean isLocal) {
        if (!assertionsDisabled && url == null) {
            throw new AssertionError();
        }

        this.url = url;
        this.allowDownload = allowDownload;
        this.type = isLocal ? 6 : 5;
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public final int getResId() {
        return 0;
    }

    @Override
    public final String getSource() {
        return url;
    }

    @Override
    public final boolean isAllowDownload() {
        return allowDownload;
    }

    private static final boolean assertionsDisabled = !ImageLoader.class.desiredAssertionStatus();
}
