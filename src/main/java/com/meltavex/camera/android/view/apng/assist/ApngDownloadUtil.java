package com.meltavex.camera.android.view.apng.assist;

import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.utils.Md5;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;
import com.meltavex.newnet.http.FileDownloader;

import java.io.File;

/**
 * Downloads animated PNGs into the app's "apng" folder, one file per url (named by the url's MD5).
 * A download goes to a temporary file first and becomes the cached file only when it is a valid
 * APNG.
 */
public class ApngDownloadUtil {

    public static String getFileCachePath(String url) {
        File dir = RenrenApplication.getContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = RenrenApplication.getContext().getFilesDir();
        }
        dir = new File(dir, "apng");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, Md5.toMD5(url.toLowerCase().trim())).getAbsolutePath();
    }

    public static String getTmpSavePath(String url) {
        return getFileCachePath(url) + ".tmp";
    }

    public static boolean isFileCached(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        File file = new File(getFileCachePath(url));
        return file.isFile() && file.length() > 0;
    }

    public static void downloadFile(String url, String savePath, FileHttpResponseHandler handler, IRequestHost host) {
        FileDownloader.downloadFile(url, savePath, handler, host);
    }

    /**
     * Moves a finished download into the cache; the cached file, or null (and the download is
     * deleted) when it is no valid APNG.
     */
    public static File saveDownloadFile(File tmpFile, String url) {
        if (tmpFile == null || !FileUtils.isFileValid(tmpFile)) {
            if (tmpFile != null) {
                tmpFile.delete();
            }
            return null;
        }
        File cacheFile = new File(getFileCachePath(url));
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        return tmpFile.renameTo(cacheFile) ? cacheFile : null;
    }

    // The names the callers use for the methods above.
    public static String getApngSavePath(String url) {
        return getFileCachePath(url);
    }

    public static String getDownloadPath(String url) {
        return getFileCachePath(url);
    }

    public static String getSavePath(String url) {
        return getFileCachePath(url);
    }

    public static String getTempFilePath(String url) {
        return getTmpSavePath(url);
    }

    public static boolean isApngCached(String url) {
        return isFileCached(url);
    }

    public static boolean isDownloaded(String url) {
        return isFileCached(url);
    }

    public static void downloadApng(String url, String savePath, FileHttpResponseHandler handler, IRequestHost host) {
        downloadFile(url, savePath, handler, host);
    }

    public static void downloadApngFile(String url, String savePath, FileHttpResponseHandler handler, IRequestHost host) {
        downloadFile(url, savePath, handler, host);
    }

    public static void downloadApngFiles(String url, String savePath, FileHttpResponseHandler handler, IRequestHost host) {
        downloadFile(url, savePath, handler, host);
    }

    public static File processDownloadedFile(File tmpFile, String url) {
        return saveDownloadFile(tmpFile, url);
    }

    public static File cacheFile(File tmpFile, String url) {
        return saveDownloadFile(tmpFile, url);
    }

    public static File handleDownloadedFile(File tmpFile, String url) {
        return saveDownloadFile(tmpFile, url);
    }
}
