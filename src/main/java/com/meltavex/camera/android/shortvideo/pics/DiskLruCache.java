package com.meltavex.camera.android.shortvideo.pics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 存在目录里的缩略图缓存，总大小超过上限时先删最久未用的文件
 */
public class DiskLruCache {

    private final File directory;
    private final long maxSize;

    private DiskLruCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /** 打开directory下的缓存；目录建不成或可用空间不足maxSize时返回null */
    public static DiskLruCache open(File directory, long maxSize) {
        directory.mkdirs();
        if (!directory.isDirectory() || directory.getUsableSpace() < maxSize) {
            return null;
        }
        return new DiskLruCache(directory, maxSize);
    }

    private File fileFor(String key) {
        return new File(directory, "thumb_" + Integer.toHexString(key.hashCode()));
    }

    public synchronized boolean containsKey(String key) {
        return fileFor(key).exists();
    }

    /** 取缓存的图；没有时返回null */
    public synchronized Bitmap get(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** 存入图片，然后把缓存裁到上限以内 */
    public synchronized void put(String key, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileFor(key));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        trimToSize();
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
