/*
 * Stores stickers as Stamp objects in the content provider table at StampModel's Uri.
 * getContentValues and getStamp form a two-way column mapping, and ALL_PROJECTIONS lists the
 * columns getStamp reads. insertStamp writes a whole Stamp, updateStamp rewrites everything except
 * the id, local path and insert time, and updateStampTime sets insert_time to the current time.
 * getStamps sorts by insert_time descending, so refreshing that time moves a stamp to the front.
 * While loading, getStamps also deletes rows whose local file no longer exists.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.camera.android.model.StampModel;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * All methods are instance methods. The only field is the static projection, so one instance can
 * serve any number of calls.
 */
public class StampDAO implements DAO {
    /**
     * This must contain every column getStamp reads. Otherwise getColumnIndexOrThrow throws, and
     * getStamps stops reading at that row.
     */
    public static final String[] ALL_PROJECTIONS = new String[] {
            "stamp_id", "name", "horizontal",
            "vertical", "tiny_url", "main_url",
            "large_url", "local_path", "main_width",
            "main_height", "large_width",
            "large_height", "scale",
            "creat_time", "vip",
            "limited_time_begin", "limited_time_end",
            "is_limited_time", "show_url",
            "show_title", "show_sumary", "is_new_chart", "category_id",
            "group_id", "insert_time",
            "with_limit_count", "limit_count",
            "photo_count", "with_water_mark", "mark_type",
            "with_random", "random_urls",
            "with_diy", "default_words",
            "word_horizontal", "word_vertical",
            "font_size", "word_color",
            "with_birthday", "designer_name", "designer_headurl",
            "with_prize"
    };

    /**
     * Column names do not always follow the field names: for example latitude goes to
     * "horizontal", groupId to "category_id", serverTime to "group_id" and expireTime to
     * "creat_time". getStamp reads the same pairs back, so any change here must be mirrored there.
     */
    private ContentValues getContentValues(Stamp stamp) {
        ContentValues values = new ContentValues();
        values.put("stamp_id", stamp.id);
        values.put("name", stamp.name);
        values.put("horizontal", stamp.latitude);
        values.put("vertical", stamp.longitude);
        values.put("tiny_url", stamp.tinyUrl);
        values.put("main_url", stamp.mainUrl);
        values.put("large_url", stamp.largeUrl);
        values.put("local_path", stamp.localPath);
        values.put("main_width", stamp.imageWidth);
        values.put("main_height", stamp.imageHeight);
        values.put("large_width", stamp.previewWidth);
        values.put("large_height", stamp.previewHeight);
        values.put("scale", stamp.ratio);
        values.put("creat_time", stamp.expireTime);
        values.put("vip", stamp.vip);
        values.put("limited_time_begin", stamp.endTime);
        values.put("limited_time_end", stamp.modifiedAt);
        values.put("is_limited_time", stamp.limitedTime);
        values.put("show_url", stamp.description);
        values.put("show_title", stamp.showTitle);
        values.put("show_sumary", stamp.tag);
        // selected is a boolean, and getStamp turns it back into true only when the column holds
        // 1.
        values.put("is_new_chart", stamp.selected);
        values.put("category_id", stamp.groupId);
        values.put("group_id", stamp.serverTime);
        values.put("insert_time", stamp.startTime);
        values.put("with_limit_count", stamp.mirrored);
        values.put("limit_count", stamp.index);
        values.put("photo_count", stamp.photo_count);
        values.put("with_water_mark", stamp.edited);
        values.put("mark_type", stamp.locked);
        values.put("with_random", stamp.randomType);
        values.put("random_urls", stamp.randomUrls);
        values.put("with_diy", stamp.hasText);
        values.put("default_words", stamp.defaultTitle);
        values.put("word_horizontal", stamp.textPaddingX);
        values.put("word_vertical", stamp.textPaddingY);
        values.put("font_size", stamp.textSize);
        values.put("word_color", stamp.textColor);
        values.put("with_birthday", stamp.sourceType);
        values.put("designer_name", stamp.extraLabel);
        values.put("designer_headurl", stamp.extraTag);
        values.put("with_prize", stamp.prizeFlag);
        return values;
    }

    /**
     * Reads only the row the cursor is currently on, so the caller must have moved the cursor to a
     * valid row first. Every index is looked up by name on each call.
     */
    private Stamp getStamp(Cursor cursor) {
        Stamp stamp = new Stamp();
        stamp.id = cursor.getString(cursor.getColumnIndexOrThrow("stamp_id"));
        stamp.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        stamp.latitude = cursor.getDouble(cursor
                .getColumnIndexOrThrow("horizontal"));
        stamp.longitude = cursor.getDouble(cursor
                .getColumnIndexOrThrow("vertical"));
        stamp.tinyUrl = cursor.getString(cursor.getColumnIndexOrThrow("tiny_url"));
        stamp.mainUrl = cursor.getString(cursor.getColumnIndexOrThrow("main_url"));
        stamp.largeUrl = cursor.getString(cursor.getColumnIndexOrThrow("large_url"));
        stamp.localPath = cursor.getString(cursor.getColumnIndexOrThrow("local_path"));
        stamp.imageWidth = cursor.getInt(cursor
                .getColumnIndexOrThrow("main_width"));
        stamp.imageHeight = cursor.getInt(cursor
                .getColumnIndexOrThrow("main_height"));
        stamp.previewWidth = cursor.getInt(cursor
                .getColumnIndexOrThrow("large_width"));
        stamp.previewHeight = cursor.getInt(cursor
                .getColumnIndexOrThrow("large_height"));
        stamp.ratio = cursor.getDouble(cursor.getColumnIndexOrThrow("scale"));
        stamp.expireTime = cursor.getLong(cursor
                .getColumnIndexOrThrow("creat_time"));
        stamp.vip = cursor.getInt(cursor.getColumnIndexOrThrow("vip"));
        stamp.endTime = cursor.getLong(cursor
                .getColumnIndexOrThrow("limited_time_begin"));
        stamp.modifiedAt = cursor.getLong(cursor
                .getColumnIndexOrThrow("limited_time_end"));
        stamp.limitedTime = cursor.getInt(cursor
                .getColumnIndexOrThrow("is_limited_time"));
        stamp.description = cursor.getString(cursor
                .getColumnIndexOrThrow("show_url"));
        stamp.showTitle = cursor.getString(cursor.getColumnIndexOrThrow("show_title"));
        stamp.tag = cursor.getString(cursor.getColumnIndexOrThrow("show_sumary"));
        stamp.selected = cursor.getInt(
                cursor.getColumnIndexOrThrow("is_new_chart")) == 1;
        // status has no column, so every stamp loaded from the table gets status 3, whatever it
        // was when stored.
        stamp.status = 3;
        stamp.groupId = cursor.getLong(cursor.getColumnIndexOrThrow("category_id"));
        stamp.serverTime = cursor.getLong(cursor.getColumnIndexOrThrow("group_id"));
        // sourceType comes from with_birthday, the same column getContentValues writes it to.
        stamp.sourceType = cursor.getInt(cursor.getColumnIndexOrThrow("with_birthday"));
        stamp.startTime = cursor.getLong(cursor
                .getColumnIndexOrThrow("insert_time"));
        stamp.mirrored = cursor.getInt(cursor
                .getColumnIndexOrThrow("with_limit_count"));
        stamp.photo_count = cursor.getInt(cursor.getColumnIndexOrThrow("photo_count"));
        stamp.index = cursor.getInt(cursor.getColumnIndexOrThrow("limit_count"));
        stamp.edited = cursor.getInt(cursor.getColumnIndexOrThrow("with_water_mark"));
        stamp.locked = cursor.getInt(cursor.getColumnIndexOrThrow("mark_type"));
        stamp.randomType = cursor.getInt(cursor.getColumnIndexOrThrow("with_random"));
        stamp.randomUrls = cursor.getString(cursor
                .getColumnIndexOrThrow("random_urls"));
        stamp.hasText = cursor.getInt(cursor
                .getColumnIndexOrThrow("with_diy"));
        stamp.defaultTitle = cursor.getString(cursor
                .getColumnIndexOrThrow("default_words"));
        // text is not stored, so a loaded stamp's text starts out equal to its default words.
        stamp.text = stamp.defaultTitle;
        stamp.textPaddingX = cursor
                .getInt(cursor.getColumnIndexOrThrow("word_horizontal"));
        stamp.textPaddingY = cursor.getInt(cursor
                .getColumnIndexOrThrow("word_vertical"));
        stamp.textSize = cursor.getInt(cursor.getColumnIndexOrThrow("font_size"));
        stamp.textColor = cursor.getInt(cursor.getColumnIndexOrThrow("word_color"));
        stamp.extraLabel = cursor.getString(cursor
                .getColumnIndexOrThrow("designer_name"));
        stamp.extraTag = cursor.getString(cursor
                .getColumnIndexOrThrow("designer_headurl"));
        stamp.prizeFlag = cursor
                .getInt(cursor.getColumnIndexOrThrow("with_prize"));
        return stamp;
    }

    /**
     * A null or empty ids string returns 0 without calling the provider. Otherwise ids is spliced
     * in unquoted, so "a1,b2" becomes "stamp_id in (a1,b2)". The result is the deleted row count.
     */
    public int batchDelStampById(Context context, String ids) {
        if (TextUtils.isEmpty(ids)) {
            return 0;
        }
        Uri uri = StampModel.getInstance().getUri();
        String selection = "stamp_id in (" + ids + ")";
        return context.getContentResolver().delete(uri, selection, null);
    }

    /**
     * The list form builds the same kind of clause, but from separate ids, and discards the count.
     * For example, ["5","9"] produces "stamp_id in (5,9)".
     */
    public void batchDelStampById(Context context, List<String> ids) {
        if (ids == null || ids.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("stamp_id").append(" in (");
        String[] idsArrays = new String[ids.size()];
        ids.toArray(idsArrays);
        // A comma goes before each element except the first, so there is no leading or trailing
        // comma.
        for (int i = 0; i < idsArrays.length; i++) {
            if (i == 0) {
                sb.append(idsArrays[i]);
            } else {
                sb.append(",").append(idsArrays[i]);
            }
        }
        sb.append(")");
        context.getContentResolver().delete(StampModel.getInstance().getUri(), sb.toString(), null);
    }

    /**
     * The id is bound as a selection argument rather than spliced into the SQL, and the deleted
     * count is not returned.
     */
    public void deleteStampById(Context context, String id) {
        String[] selectionArgs = {
                id
        };
        context.getContentResolver().delete(StampModel.getInstance().getUri(),
                "stamp_id=?", selectionArgs);
    }

    /**
     * Returns the local_path of the first matching row. It returns null when there is no match,
     * when the query fails to produce a cursor, or when reading throws.
     */
    public String getStampLocalPathById(Context context, String id) {
        String selection = "(stamp_id=?)";
        String[] selectionArgs = {
                id
        };
        Cursor cursor = context.getContentResolver().query(StampModel.getInstance().getUri(),
                new String[] {
                        "local_path"
                }, selection, selectionArgs, null);
        // An empty cursor is closed in the else branch. For a non-empty one, the finally block
        // closes it even after the early return.
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(cursor
                            .getColumnIndexOrThrow("local_path"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Returns null when the table is empty. When every row's file is missing, it returns an empty
     * list instead.
     */
    public ArrayList<Stamp> getStamps(Context context) {
        String sortOrder = "insert_time DESC";
        Cursor cursor = context.getContentResolver().query(StampModel.getInstance().getUri(),
                ALL_PROJECTIONS, null, null, sortOrder);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        ArrayList<Stamp> stampList = new ArrayList<Stamp>();
        Stamp stamp = null;
        try {
            // A fresh cursor starts before the first row, so moveToNext visits every row, in
            // insert_time DESC order.
            while (cursor.moveToNext()) {
                stamp = getStamp(cursor);
                // If local_path is null, new File throws. The catch below then ends the loop, and
                // the stamps gathered so far are returned.
                File file = new File(stamp.localPath);
                // 本地文件已不存在的贴纸从数据库中删除
                if (!file.exists()) {
                    // A row whose file is gone is removed from the table and left out of the
                    // result, so later loads skip it.
                    deleteStampById(context, stamp.id);
                } else {
                    new StringBuilder("stamp").append(stamp.id).append("groupID")
                            .append(stamp.serverTime);
                    stampList.add(stamp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return stampList;
    }

    /**
     * A null stamp is ignored. There is no check for an existing stamp_id before inserting.
     */
    public void insertStamp(Context context, Stamp stamp) {
        if (stamp != null) {
            ContentValues cv = getContentValues(stamp);
            context.getContentResolver().insert(StampModel.getInstance().getUri(), cv);
        }
    }

    /**
     * stamp must be non-null. Removing these three keys keeps the row's id, its local file path
     * and its insert_time, which sets its place in getStamps, while every other column is
     * overwritten from the stamp.
     */
    public void updateStamp(Context context, Stamp stamp) {
        ContentValues cv = getContentValues(stamp);
        cv.remove("stamp_id");
        cv.remove("local_path");
        cv.remove("insert_time");
        String[] args = {
                stamp.id
        };
        context.getContentResolver().update(StampModel.getInstance().getUri(), cv,
                "stamp_id=?", args);
    }

    /**
     * Only insert_time changes, set to the current millisecond clock, so this stamp sorts first in
     * the next getStamps call. A stamp_id with no row updates nothing.
     */
    public void updateStampTime(Context context, Stamp stamp) {
        ContentValues cv = new ContentValues();
        long timeNow = System.currentTimeMillis();
        cv.put("insert_time", timeNow);
        String[] args = {
                stamp.id
        };
        context.getContentResolver().update(StampModel.getInstance().getUri(), cv,
                "stamp_id = ?", args);

    }
}
