package com.meltavex.camera.android.shortvideo.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 短视频模块的准备状态检查和文件清理
 */
public class VideoPreferencesUtils {

    private static VideoPreferencesUtils instance;

    public static synchronized VideoPreferencesUtils getInstance() {
        if (instance == null) {
            instance = new VideoPreferencesUtils();
        }
        return instance;
    }

    /** 外部存储已挂载且短视频缓存目录可建立时为准备就绪 */
    public static boolean isPrepareOk(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        return new File(StorageUtils.getStoragePath(context, "cache")).isDirectory();
    }

    /** 删除文件或整个目录 */
    public void deleteFile(File file) {
        if (file != null) {
            StorageUtils.deleteDir(file.getAbsolutePath());
        }
    }
}
