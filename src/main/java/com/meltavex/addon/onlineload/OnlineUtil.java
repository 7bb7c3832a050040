/*
 * Builds absolute file paths inside a downloads directory that is resolved once at class load, and
 * reports whether a file is still absent there.
 */
package com.meltavex.addon.onlineload;

import com.meltavex.camera.android.utils.Methods;

import java.io.File;

public final class OnlineUtil {
    private static final String downloadDir = Methods.getLogDirPath("downloads");

    public static String getDownloadPath(final String downloadFileName) {
        return new File(downloadDir, downloadFileName).getAbsolutePath();
    }

    public static boolean isNotDownloaded(String fileName) {
        File downloadedFile = new File(getDownloadPath(fileName));
        return !downloadedFile.exists();
    }
}
