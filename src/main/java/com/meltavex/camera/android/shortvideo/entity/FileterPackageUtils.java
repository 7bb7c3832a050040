/*
 * Copies a named file from the app's assets into the private "filtersounds" directory and reports
 * that directory's path. Callers append file names directly to the returned path.
 */
package com.meltavex.camera.android.shortvideo.entity;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileterPackageUtils {

    private static final String FILTER_SOUNDS_DIR = "filtersounds";

    /***
     * 拷贝assets下的某个文件到 目标目录
     * <p>
     * 如果目标文件存在 会覆盖
     *
     * @throws java.io.IOException
     */
    public static void copyAssetToDir(Context context, String srcName) throws IOException {
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        // srcName serves as both the asset name and the file name inside the filtersounds
        // directory, so an existing file of that name is overwritten.
        File destFile = new File(getFilterSoundsDir(context), srcName);
        try {
            AssetManager assetManager = context.getAssets();
            bis = new BufferedInputStream(assetManager.open(srcName));
            bos = new BufferedOutputStream(new FileOutputStream(destFile));
            int bufferSize;
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at end of stream.
            for (; (bufferSize = bis.read(buffer, 0, 8192)) > 0; ) {
                bos.write(buffer, 0, bufferSize);
            }
        } finally {
            if (bos != null) {
                bos.close();
            }
            if (bis != null) {
                bis.close();
            }
        }
    }

    public static String getFilterSoundsDir(Context context) {
        // getDir creates the directory if it is missing. The trailing separator lets callers
        // concatenate a file name onto the path.
        return context.getDir(FILTER_SOUNDS_DIR, Context.MODE_PRIVATE).getAbsolutePath() + File.separator;
    }
}
