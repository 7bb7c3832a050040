package com.meltavex.camera.android.shortvideo.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 短视频的存储目录与文件操作
 */
public class StorageUtils {

    /** 短视频模块下名为name的目录（外部存储可用时在外部缓存目录下，否则在内部缓存目录下），不存在则创建 */
    public static String getStoragePath(Context context, String name) {
        File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "shortvideo" + File.separator + name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** 复制文件，成功返回true */
    public static boolean copyFile(String srcPath, String dstPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(dstPath);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            LogUtils.e("StorageUtils", "copy failed", e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // 关闭失败不影响结果
            }
        }
    }

    /** 删除目录下的全部文件和子目录，目录本身保留 */
    public static void delAllFile(String path) {
        if (path == null) {
            return;
        }
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteDir(file.getAbsolutePath());
        }
    }

    /** 删除文件或整个目录 */
    public static void deleteDir(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            delAllFile(path);
        }
        file.delete();
    }

    public static void deletePath(String path) {
        deleteDir(path);
    }
}
