/*
 * Runs on a background thread. It queries the external media store for audio larger than 20 KiB,
 * in the store's default sort order, and rebuilds the activity's audioItems from the result. A row
 * is kept only if its MIME type is audio/mpeg, its path ends in .mp3 and exists on disk, and it
 * has a title; each kept row gets formatted date, size and duration text. The task then sets
 * audioCount, posts the list or empty view to the UI thread, and clears the loading flag.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;
import android.text.TextUtils;

import com.meltavex.camera.android.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

class LoadAudioTask implements Runnable {

    final ChooseMusicActivity activity;
    
    LoadAudioTask(ChooseMusicActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // compareAndSet lets only one loader run at a time; a second thread that lost the race
        // returns here without touching the list.
        if (activity.destroyed || !activity.loading.compareAndSet(false, true)) {
            return;
        }

        Uri audioUri = Media.EXTERNAL_CONTENT_URI;
        String[] column = new String[] {
                Media._ID,
                Media.MIME_TYPE,
                Media.SIZE,
                Media.TITLE,
                Media.DURATION,
                Media.TRACK,
                Media.DATA,
                Media.DATE_ADDED
        };
        // The database evaluates 20 * 1024, so files of 20480 bytes or less are excluded before
        // any row reaches this loop.
        String where = "(" + Media.SIZE + "> 20 * 1024)";
        Cursor cursor = activity.getContentResolver().query(audioUri, column, where, null,
                Media.DEFAULT_SORT_ORDER);
        if (activity.audioItems == null) {
            activity.audioItems = new ArrayList<ChooseMusicActivity$AudioItem>();
        } else {
            activity.audioItems.clear();
        }
        ChooseMusicActivity$AudioItem item;
        // A destroyed activity stops the loop between rows. A null cursor skips the loop and
        // leaves an empty list, which leads to the empty view.
        while (!activity.destroyed && cursor != null && cursor.moveToNext()) {
            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(Media.MIME_TYPE));
            if (TextUtils.isEmpty(mimeType)) {
                continue;
            }
            if (!"audio/mpeg".equals(mimeType)) {
                continue;
            }
            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(Media.DATA));
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            // The suffix is taken from the last dot, so song.remix.mp3 gives .mp3. The match is
            // case-sensitive, so a path ending in .MP3 is skipped.
            int suffixIndex = filePath.lastIndexOf(".");
            if (suffixIndex < 0) {
                continue;
            }
            String suffixString = filePath.substring(suffixIndex, filePath.length());
            if (TextUtils.isEmpty(suffixString) || !".mp3".equals(suffixString)) {
                continue;
            }
            File audioFile = new File(filePath);
            if (!audioFile.exists()) {
                continue;
            }
            long size = cursor.getInt(cursor.getColumnIndexOrThrow(Media.SIZE));
            long duration = cursor.getInt(cursor.getColumnIndexOrThrow(Media.DURATION));
            // The media store gives duration in milliseconds; integer division drops the fraction,
            // so 185999 becomes 185 seconds, and values of zero or below become 0.
            duration = duration > 0 ? duration / 1000 : 0;
            int track = cursor.getInt(cursor.getColumnIndexOrThrow(Media.TRACK));
            long addTime = cursor.getInt(cursor.getColumnIndexOrThrow(Media.DATE_ADDED));
            new StringBuilder("addTime:").append(addTime);
            String dateText = ChooseMusicActivity.formatDate(addTime);
            String title = cursor.getString(cursor.getColumnIndexOrThrow(Media.TITLE));
            // Rows without a title are dropped, so every stored item has a non-empty title when
            // the adapter binds it.
            if (TextUtils.isEmpty(title)) {
                continue;
            }
            item = new ChooseMusicActivity$AudioItem();
            item.dateText = dateText;
            item.path = filePath;
            item.title = title;
            item.fileSize = size;
            // sizeText and durationText stay null for values that are not positive, and the
            // adapter then leaves those views unchanged.
            if (size > 0) {
                item.sizeText = ChooseMusicActivity.formatFileSize(size);
            }
            item.durationSeconds = (int) duration;
            if (duration > 0) {
                item.durationText = StringUtils.formatVoiceDuration((int) duration);
            }
            activity.audioItems.add(item);

        }
        if (cursor != null) {
            cursor.close();
        }
        // audioCount is written only after the list is complete, and the adapter takes its row
        // count from it.
        activity.audioCount = activity.audioItems.size();
        if (activity.audioCount > 0) {
            /**展示全部歌曲列表*/
            activity.runOnUiThread(new ShowListRunnable(this));
        } else {
            /**后台无文件，显示空白页面*/
            activity.runOnUiThread(new ShowEmptyRunnable(this));
        }
        // The flag is reset after the UI update is posted, so a later onResume can start a new
        // load.
        activity.loading.set(false);
    }
}
