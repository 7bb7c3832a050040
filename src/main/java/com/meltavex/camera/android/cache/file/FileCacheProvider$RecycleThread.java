/*
 * Background thread whose run performs one full trim pass on its provider, then ends.
 */
package com.meltavex.camera.android.cache.file;

class FileCacheProvider$RecycleThread extends Thread {
    private FileCacheProvider cacheProvider;

    FileCacheProvider$RecycleThread(FileCacheProvider fileCacheProvider) {
        this.cacheProvider = fileCacheProvider;
    }

    @Override
    public void run() {
        this.cacheProvider.trimCache();
    }
}
