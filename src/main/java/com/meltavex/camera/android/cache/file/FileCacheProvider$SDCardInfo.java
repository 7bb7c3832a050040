/*
 * Holds available and total byte counts as two private fields.
 */
package com.meltavex.camera.android.cache.file;

public class FileCacheProvider$SDCardInfo {
    private long availableBytes;
    private long totalBytes;
}
