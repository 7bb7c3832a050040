/*
 * Recompresses a picture into a JPEG under the app's image cache directory and returns the new
 * path, or an empty string on failure. getImageCacheDir picks the external or internal cache and
 * keeps a .nomedia marker there, and newImagePath names the file by user id and time.
 * compressImage then decodes, transforms and writes at quality 80, and sets Exif data on the
 * result.
 */
package com.meltavex.camera.android.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.utils.ExifUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CoverTool {

    /**
     * Prefers the external cache dir and falls back to the internal one; returns null only when
     * both are null.
     */
    private static String getImageCacheDir() {
        Context context = RenrenApplication.getContext();
        // Find the dir to save cached images
        String cacheDirPath;
        File cacheDir = context.getExternalCacheDir();
        File internalCacheDir = context.getCacheDir();
        if (cacheDir == null) {
            if (internalCacheDir==null) {
                return null;
            } else {
                cacheDirPath = internalCacheDir.getPath();
            }
        } else {
            cacheDirPath = cacheDir.getPath();
        }
        String finalImageCacheDir = cacheDirPath + File.separator + "image" + File.separator;// 放在Image下面
        File nomediaFile = new File(finalImageCacheDir, ".nomedia");
        // The .nomedia file tells Android's media scanner to skip this folder; a failure to create
        // it is logged and the path is still returned.
        if (!nomediaFile.exists()) {
            nomediaFile.getParentFile().mkdirs();
            try {
                nomediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Methods.printStackToLog(e);
            }
        }
        return finalImageCacheDir;
    }

    private static String newImagePath() {
        // Names look like <cache>/image/<user id>_<millis>.jpg, so two calls in the same
        // millisecond for one user get the same path.
        return getImageCacheDir() + Variables.user_id + "_" + System.currentTimeMillis() + ".jpg";
    }

    public static String compressImage(String filePath, boolean isFromCamera) {
        String targetPath = newImagePath();
        Bitmap targetBmp = null;
        Bitmap orginBmp = null;
        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            // A missing source returns "" before any file is created.
            if (!file.exists()) {
                return "";
            }
            File targetFile = new File(targetPath);
            // A missing folder is created along with the file, and a missing or empty file is
            // created. A non-empty file already at this path is returned as is, without decoding
            // the source.
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
                targetFile.createNewFile();
            } else if (!targetFile.exists() || targetFile.length() <= 0) {
                targetFile.createNewFile();
            } else {
                return targetPath;
            }
            orginBmp = ImageUtil.decodeFile(filePath);
            int orginHeight = orginBmp.getHeight();
            int orginWidth = orginBmp.getWidth();
            StringBuilder sb = new StringBuilder();
            sb.append(orginWidth).append(", ").append(orginHeight);

            targetBmp = ImageUtil.processTransfer(filePath, orginBmp);

            fos = new FileOutputStream(targetPath);
            if (targetBmp != null) {
                targetBmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();
            }

            // Exif from the source file is applied to the new file, then orientation is set to
            // normal and width and length to the decoded original's size before saving.
            ExifInterface cameraExif = new ExifInterface(targetPath);
            new ExifUtil(filePath).buildExifData().applyAttributes(cameraExif);
            if (orginHeight != -1 && orginWidth != -1) {
                cameraExif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_NORMAL);
                cameraExif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, "" + orginWidth);
                cameraExif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, "" + orginHeight);
            }
            cameraExif.saveAttributes();
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            Methods.printStackToLog(ex);
            deleteFile(targetPath);
            targetPath = "";
            Methods.showToast(RenrenApplication.getContext().getString(R.string.Photo_compress_error), false);
        } catch (Exception ex) {
            ex.printStackTrace();
            Methods.printStackToLog(ex);
            deleteFile(targetPath);
            targetPath = "";
        } finally {
            Methods.closeStream(fos);
            if (orginBmp != null && !orginBmp.isRecycled()) {
                orginBmp.recycle();
            }
            if (targetBmp != null && !targetBmp.isRecycled()) {
                targetBmp.recycle();
            }
        }
        return targetPath;
    }

    private static final void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
