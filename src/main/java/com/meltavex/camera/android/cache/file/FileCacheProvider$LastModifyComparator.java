/*
 * Orders files oldest-first by modification time, so a sorted cache listing puts trimming
 * candidates at the front.
 */
package com.meltavex.camera.android.cache.file;

import java.io.File;
import java.util.Comparator;

class FileCacheProvider$LastModifyComparator implements Comparator {
    private FileCacheProvider cacheProvider;

    FileCacheProvider$LastModifyComparator(FileCacheProvider fileCacheProvider) {
    }

    private static int compare(File file1, File file2) {
        // Only the sign is returned, because casting a long difference straight to int could
        // overflow and flip the order.
        long diff = file1.lastModified() - file2.lastModified();
        return diff < 0 ? -1 : diff > 0 ? 1 : 0;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compare((File) object1, (File) object2);
    }
}
