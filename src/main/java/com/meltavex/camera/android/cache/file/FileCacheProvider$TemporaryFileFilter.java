/*
 * Accepts temporary, underscore-named files last modified at least 86400000 ms (24 hours) ago. A
 * null file or one touched 23 hours ago is rejected.
 */
package com.meltavex.camera.android.cache.file;

import java.io.File;
import java.io.FileFilter;

class FileCacheProvider$TemporaryFileFilter implements FileFilter {
    private FileCacheProvider cacheProvider;

    FileCacheProvider$TemporaryFileFilter(FileCacheProvider fileCacheProvider) {
        this.cacheProvider = fileCacheProvider;
    }

    @Override
    public boolean accept(File file) {
        return file == null || file.lastModified() + 86400000 > System.currentTimeMillis() ? false : FileCacheProvider.isTemporaryFile(file);
    }
}
