/*
 * Wraps one cache file for writing, either overwriting or appending as chosen at construction.
 * getOutputStream opens the file and returns null on failure. closeStream closes the stream and
 * then decides the file's fate.
 */
package com.meltavex.camera.android.cache.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileCacheProvider$FileCacheOutputStream {
    private File file;
    private boolean append;

    private FileCacheProvider$FileCacheOutputStream(File file, boolean append) {
        this.file = file;
        this.append = append;
    }

    private void closeStream(boolean touchFile, OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The close happens before this step, so the stamp or delete acts on a finished file.
            // A kept write is stamped as fresh; a discarded overwrite deletes the file so no
            // partial entry remains; a discarded append leaves the file as it was.
            if (touchFile) {
                this.file.setLastModified(System.currentTimeMillis());
            } else if (!this.append) {
                this.file.delete();
            }
        }
    }

    private OutputStream getOutputStream() {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(this.file, this.append);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fileOutputStream;
    }
}
