/*
 * Wraps one cache file for reading: getInputStream opens it and returns null when it cannot be
 * opened, and closeStream closes a stream from it. When asked, closeStream first stamps the file's
 * modification time to now, so oldest-first and age-based trimming treats the file as just used.
 */
package com.meltavex.camera.android.cache.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileCacheProvider$FileCacheInputStream {
    private File file;

    private FileCacheProvider$FileCacheInputStream(File file) {
        this.file = file;
    }

    /**
     * A null stream is ignored entirely, including the time stamp; close failures are only
     * printed.
     */
    private void closeStream(boolean touchFile, InputStream inputStream) {
        if (inputStream != null) {
            if (touchFile) {
                this.file.setLastModified(System.currentTimeMillis());
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private InputStream getInputStream() {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(this.file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fileInputStream;
    }
}
