/*
 * Directory filter that accepts every non-null file whose name does not start with an underscore,
 * so cache listings used for trimming skip temporary files.
 */
package com.meltavex.camera.android.cache.file;

import java.io.File;
import java.io.FileFilter;

@SuppressWarnings("unused")
class FileCacheProvider$CacheFileFilter implements FileFilter {
    private FileCacheProvider cacheProvider;

    FileCacheProvider$CacheFileFilter(FileCacheProvider fileCacheProvider) {
        this.cacheProvider = fileCacheProvider;
    }

    @Override
    public boolean accept(File file) {
        return file != null && !FileCacheProvider.isTemporaryFile(file);
    }
}
