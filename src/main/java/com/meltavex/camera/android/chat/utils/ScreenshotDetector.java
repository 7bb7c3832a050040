/*
 * Detects whether a new image reached the external media store between two calls, and records the
 * answer per message id. markTraceTime starts a time window and counts the current images. A later
 * checkScreenshot closes the window at the current time and re-queries the store. It reports true
 * when the newest DATE_TAKEN falls inside the window and the image count has not dropped. Results
 * build up in correctMsgIds.
 */
package com.meltavex.camera.android.chat.utils;

import android.database.Cursor;
import android.provider.MediaStore.Images;

import com.meltavex.camera.android.base.RenrenApplication;

import java.util.HashMap;

public class ScreenshotDetector {
    private static final String TAG = "ScreenShot";
    private static ScreenshotDetector instance = null;

    private Cursor cursor;

    /**
     * Only the name and capture-time columns are read. Every query sorts by DATE_TAKEN ascending,
     * so the last row holds the newest capture time.
     */
    private String[] projection = new String[] {
            Images.ImageColumns.DISPLAY_NAME,
            Images.ImageColumns.DATE_TAKEN
    };
    private long startTime;// 目标消息的发送起始时间，必须是ms精度
    private long endTime;
    private String msgId;
    /**
     * Image count from the last query. checkScreenshot only looks at rows while the new count is
     * at least this value, and raises it after a hit.
     */
    private int cursorCount;

    /**
     * Maps each message id to whether a screenshot was ever seen for it. Once an id is true, a
     * later miss never sets it back to false.
     */
    public HashMap<String, Boolean> correctMsgIds = new HashMap<String, Boolean>();

    private ScreenshotDetector() {
        try {
            cursor = Images.Media.query(RenrenApplication.getContext()
                    .getContentResolver(), Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, Images.ImageColumns.DATE_TAKEN);
        } catch (Exception e) {
            // If the first query throws, cursor stays null and msgId keeps its default of null
            // instead of the empty string set below.
            return;
        }
        if (cursor != null) {
            cursorCount = cursor.getCount();
        }

        startTime = 0;
        endTime = 0;
        msgId = "";
    }

    public static ScreenshotDetector getInstance() {
        if (instance == null) {
            instance = new ScreenshotDetector();
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    private void reloadCursor() {
        try {
            cursor = Images.Media.query(RenrenApplication.getContext()
                    .getContentResolver(), Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, Images.ImageColumns.DATE_TAKEN);
            cursorCount = cursor.getCount();
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("deprecation")
    public final boolean checkScreenshot() {
        boolean retval = false;
        endTime = System.currentTimeMillis();
        if (cursor != null) {
            cursor.close();
        }
        cursor = Images.Media.query(RenrenApplication.getContext()
                .getContentResolver(), Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, Images.ImageColumns.DATE_TAKEN);
        
        if (cursor != null) {
            try {
                // Example: 120 images were counted at marking time and only 118 remain now. The
                // check then returns false and leaves correctMsgIds unchanged.
                if (cursor.getCount() >= cursorCount) {
                    cursor.moveToLast();
                    int index = cursor.getColumnIndex(Images.ImageColumns.DATE_TAKEN);
                    int count = cursor.getCount();
                    
                    if (index >= 0 && count > 0) {
                        // DATE_TAKEN is read as text and parsed as epoch milliseconds. A null or
                        // non-numeric value throws, is caught below and gives false. Example: with
                        // the window opened at 1000 ms and checked at 5000 ms, a newest image at
                        // 3200 ms counts as a hit, and one at 900 ms is a miss.
                        Long filedatateaken = Long.parseLong(cursor.getString(index));
                        if (filedatateaken >= startTime && filedatateaken <= endTime) {
                            retval = true;
                            
                            correctMsgIds.put(msgId, true);
                            cursorCount = cursor.getCount();
                        } else {
                            if(!correctMsgIds.containsKey(msgId)){
                                correctMsgIds.put(msgId, false);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retval;
    }

    public final void markTraceTime(String msgId) {
        // Opens the window at the current time and counts the images that exist now.
        // checkScreenshot sets the window end itself.
        this.startTime = System.currentTimeMillis();

        this.msgId = msgId;
        try {
            if (cursor != null) {
                cursor.close();
            }
            cursor = Images.Media.query(RenrenApplication.getContext()
                    .getContentResolver(), Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, Images.ImageColumns.DATE_TAKEN);
            this.cursorCount = cursor.getCount();
        } catch (Exception e) {
        }
    }

}
