/*
 * Helpers for video files kept in the app's "video" files subdirectory, named from an MD5 of the
 * trimmed, lower-cased URL. createTempFilePath adds a time-stamped temp_ prefix, getFileCachePath
 * gives the fixed cache name, moveToCache renames a finished file onto that name, and isCached
 * checks whether it exists. The path helpers return null when storage is short or the directory is
 * unavailable, and download hands the work to FileDownloader asynchronously.
 */
package com.meltavex.camera.android.newsfeed.video;

import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.soundUGCPublisher.FileTools;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.Md5;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;
import com.meltavex.newnet.http.FileDownloader;

import java.io.File;

/**
 * 视频下载 Util
 */
public class VideoDownloadUtil {
    /**
     * 下载URL 保存到path中
     */
    public static void download(String url, String path, FileHttpResponseHandler handler, IRequestHost req) {
        FileDownloader.downloadAsync(url, path, handler, req);
    }

    /**
     * 文件移动至缓存目录
     */
    public static File moveToCache(File file, String url) {
        // Returns null when the given file does not exist or no cache path is available. Otherwise
        // any older cached copy is deleted first, the file is renamed onto the cache path, and
        // that path's File is returned.
        File source = null;
        if (file.exists()) {
            String filePath = VideoDownloadUtil.getFileCachePath(url);
            if (filePath == null) {
                return null;
            }
            source = new File(filePath);
            source.delete();
            file.renameTo(source);
        }
        return source;
    }

    /**
     * 根据url获取缓存文件路径
     */
    public static String getFileCachePath(String url) {
    	
		// Low storage also shows a toast, so every caller, including isCached, can trigger it.
		if (!FileTools.hasEnoughStorage()) {
			Methods.showToast(RenrenApplication.getContext().getString(2131429157), false);
			return null;
		}
		
		String destDirStr = Methods.getFilesSubdir("video");
		if (destDirStr == null) {
			return null;
		}
		
		// Lower-casing and trimming first means URLs that differ only in case or surrounding
		// spaces share one cache file.
		String targetFilePath = new File(destDirStr, Md5.toMD5(url.toLowerCase()
				.trim()) + ".mp4").getAbsolutePath();

		return targetFilePath;
    }

    /**
     * 创建临时文件地址
     */
    public static String createTempFilePath(String url) {
    	
    	if (!FileTools.hasEnoughStorage()) {
    		return null;
    	}
    	
        String destDirStr = Methods.getFilesSubdir("video");
        if (TextUtils.isEmpty(destDirStr)) {
            return null;
        }
        // The millisecond stamp keeps temp names for the same URL apart across calls.
        return new File(destDirStr, "temp_" + System.currentTimeMillis() + "_" + Md5.toMD5(url.toLowerCase().trim())
                + ".mp4").getAbsolutePath();
    }

    /**
     * Returns false when storage is short even if the file is present, because no path is resolved
     * then.
     */
    public static boolean isCached(String url) {
        String cachePath = VideoDownloadUtil.getFileCachePath(url);
        if (cachePath == null)
            return false;
        File cacheFile = new File(cachePath);
        return cacheFile.exists();
    }
}
