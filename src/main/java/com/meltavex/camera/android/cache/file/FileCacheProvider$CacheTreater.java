/*
 * Contract for reporting and starting cache cleaning, with two int state codes.
 */
package com.meltavex.camera.android.cache.file;

public interface FileCacheProvider$CacheTreater {
    public static final int STATE_READY = 1;
    public static final int STATE_BUSY = 2;

    void onCleanStart();

    boolean needsCleaning();

    boolean isCleaning();
}
