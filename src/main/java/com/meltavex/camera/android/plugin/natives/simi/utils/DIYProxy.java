/*
 * Static helpers for the diy emotion feature. One resolves an image Uri to a file path through
 * MediaStore. Another prepares a Renren folder on external storage with .diyemotion and
 * .diyemotion/firstBitmap subfolders. createCacheFile builds on that folder and creates an empty
 * file named by a timestamp.
 */
package com.meltavex.camera.android.plugin.natives.simi.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.meltavex.camera.android.plugin.natives.simi.data.DiyRow;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DIYProxy {

    private static int maxEmotionCount = 100;

    private static String DIY_DIRECTORY = "diy/";
    private static int sizeLimit = 50;
    private static String startTag = "diyEmotionStart";
    private static String middleTag = "diyEmotionMiddle";
    private static String endTag = "diyEmotionEnd";
    private static ArrayList<DiyRow> diyRows;
    /**
     * Starts with a separator so it can be appended directly to the Renren folder path, which has
     * no trailing separator.
     */
    private static String emotionDirName = File.separator + ".diyemotion";
    private static String firstBitmapPath = emotionDirName + File.separator
            + "firstBitmap";

    static {
        new ArrayList<DiyRow>();
    }

    @SuppressLint("NewApi")
    private static String getPathFromUri(Uri photoUri, Activity context) {
        String path = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = null;
            // Below API 11 this uses managedQuery; otherwise loadInBackground runs the query
            // synchronously on the calling thread.
            if (Build.VERSION.SDK_INT < 11)
                cursor = context.managedQuery(photoUri, proj, null, null, null);
            else {
                cursor = new CursorLoader(context, photoUri, proj, null, null,
                        null).loadInBackground();
            }
            if (cursor == null) {
                path = photoUri.getPath();
                new StringBuilder("cursor is null, URI path  : ").append(path);
            } else {
                try {
                    int column = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    path = cursor.getString(column);
                } finally {
                    // Closed in finally, so the cursor is released even when the column lookup
                    // throws.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            path = photoUri.getPath();
        }
        return path;
    }

    /**
     * Returns null when getRenrenDir yields no folder, that is, when storage is not mounted or has
     * under 10 MB free. cacheType is appended with no separator, so it must start with one:
     * "/.diyemotion" and 1234 give "<Renren>/.diyemotion/1234".
     */
    private static String createCacheFile(String cacheType, long timestamp) {
        String cacheFile = null;
        if (!TextUtils.isEmpty(getRenrenDir(10))) {
            cacheFile = getRenrenDir(10) + cacheType + File.separator
                    + String.valueOf(timestamp);
            File temp = new File(cacheFile);
            try {
                // A failed create is ignored and the path is still returned. getRenrenDir has
                // already run twice by this point, and each run creates any missing folders.
                temp.createNewFile();
            } catch (IOException e) {
            }
            Methods.log(cacheFile + "               ");
        }
        return cacheFile;
    }

    /**
     * limit is in megabytes. Returns the absolute Renren path, or null when storage is unmounted
     * or free space is below limit.
     */
    private static String getRenrenDir(int limit) {
        String result = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            String extRoot = Environment.getExternalStorageDirectory()
                    .getPath();
            StatFs sf = new StatFs(extRoot);
            // The cast to long before multiplying keeps the product from overflowing int, and the
            // division floors: 4096-byte blocks times 5000 free is 20,480,000 bytes, which gives
            // 19 MB.
            long space = (long) sf.getBlockSize() * sf.getAvailableBlocks()
                    / (1024 * 1024);

            if (limit <= space) {
                File dir = new File(extRoot + File.separator + "Renren");
                if (!dir.exists())
                    dir.mkdirs();
                File diyEmotionHeadDir = new File(dir.getAbsoluteFile()
                        + emotionDirName);
                if (!diyEmotionHeadDir.exists()) {
                    diyEmotionHeadDir.mkdir();
                }
                // mkdir is enough here because the parent folders were created just above.
                File first = new File(dir.getAbsoluteFile() + firstBitmapPath);
                if (!first.exists()) {
                    first.mkdir();
                }
                Methods.log(dir.getAbsolutePath() + " >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                result = dir.getAbsolutePath();
            }
        }
        return result;
    }

}
