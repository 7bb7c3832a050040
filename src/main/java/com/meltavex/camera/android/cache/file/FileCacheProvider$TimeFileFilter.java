/*
 * Accepts non-temporary files older than the provider's maxAge, for expiry cleanup.
 */
package com.meltavex.camera.android.cache.file;

import java.io.File;
import java.io.FileFilter;

class FileCacheProvider$TimeFileFilter implements FileFilter {
    private long referenceTime;
    private FileCacheProvider cacheProvider;

    FileCacheProvider$TimeFileFilter(FileCacheProvider fileCacheProvider) {
        this.cacheProvider = fileCacheProvider;
    }

    @Override
    public boolean accept(File file) {
        if (file != null && !FileCacheProvider.isTemporaryFile(file)) {
            // Fixed on the first candidate, so every file in one listing is judged against the
            // same instant.
            if (this.referenceTime == 0) {
                this.referenceTime = System.currentTimeMillis();
            }
            // E.g. with maxAge of 7 days, a file last modified 8 days before the reference time is
            // accepted; one modified 6 days before is kept.
            return file.lastModified() + this.cacheProvider.maxAge <= this.referenceTime;
        }
        return false;
    }
}
