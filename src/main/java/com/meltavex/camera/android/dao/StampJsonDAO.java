/*
 * Stores and reads sticker-library JSON text in one content-provider table, where each row's
 * business_type says which list the JSON belongs to. The string constants are the business_type
 * keys callers pass in, and the group methods also key rows by group_id. Each write inserts one
 * row, and each read returns the photo_chart_list column of the first row the query yields, or
 * null when nothing matches.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.camera.android.model.StampJsonModel;

/**
 * 贴纸库Json 存储接口
 */
public class StampJsonDAO implements DAO {
    public static final String TYPE_MINI_STAMP_TAB_BASE = "type_mini_stamp_tab_base";
    // 最近使用
    public static final String TYPE_STAMP_LIB_MY_NEW = "type_stamp_lib_my_new";
    // 精品推荐
    public static final String TYPE_STAMP_LIB_DECORATE = "type_stamp_lib_decorate";
    // 分类
    public static final String TYPE_STAMP_LIB_CATEGORY = "type_stamp_lib_category";
    // 专题
    public static final String TYPE_STAMP_LIB_THEME = "type_stamp_lib_theme";
    // 基础表情的tag注意这里，其他的key是这个再加上对应的tag
    public static final String TYPE_STAMP_LIB_TAB_BASE = "type_stamp_lib_tab_base_";

    public static final String TYPE_PHOTO_EDIT_STAMP_LIST = "type_photo_edit_stamp_list";
    /**
     * Fixed business_type used by both group methods, so group rows never match a plain type
     * lookup that uses one of the other keys.
     */
    public static final String TYPE_PHOTO_EDIT_STAMP_GROUP = "type_photo_edit_stamp_group";

    /**
     * Each call inserts one more row, and getJson later reads only the first row its query returns
     * for the same type.
     */
    public void insertJson(Context context, String type, String photoChartList) {

        ContentValues values = new ContentValues();
        values.put("business_type", type);
        values.put("photo_chart_list", photoChartList);

        Uri uri = StampJsonModel.getInstance().getUri();
        context.getContentResolver().insert(uri, values);
    }

    /**
     * Returns null when the resolver gives no cursor or no row matches; with no sort order, which
     * of several matching rows comes first is left to the provider.
     */
    public String getJson(Context context, String type) {

        String json = null;

        Uri uri = StampJsonModel.getInstance().getUri();
        String where = "business_type = ?";
        String[] args = new String[] { type };

        Cursor cursor = null;

        cursor = context.getContentResolver().query(uri, null, where, args, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The cursor is closed on both branches, in finally here so a failed read still
                // releases it.
                try {
                    json = cursor.getString(cursor.getColumnIndex("photo_chart_list"));
                } finally {
                    cursor.close();
                }
            } else {
                cursor.close();
            }
        }

        return json;
    }

    /**
     * The type is forced to the group key, so getGroupStampJson needs both that key and the same
     * groupId to find the row.
     */
    public void insertGroupStampJson(Context context, long groupId, String photoChartList) {

        String type = TYPE_PHOTO_EDIT_STAMP_GROUP;

        ContentValues values = new ContentValues();
        values.put("business_type", type);
        values.put("group_id", groupId);
        values.put("photo_chart_list", photoChartList);
        Uri uri = StampJsonModel.getInstance().getUri();
        context.getContentResolver().insert(uri, values);
    }

    public String getGroupStampJson(Context context, long groupId) {

        String json = null;

        Uri uri = StampJsonModel.getInstance().getUri();
        String type = TYPE_PHOTO_EDIT_STAMP_GROUP;
        String where = "group_id = ? AND business_type = ?";
        // Selection arguments are strings, so a groupId of 42 is bound as "42".
        String[] args = new String[] { "" + groupId, type };

        String[] projection = null;
        Cursor cursor = context.getContentResolver().query(uri, projection, where, args, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    json = cursor.getString(cursor.getColumnIndex("photo_chart_list"));
                } finally {
                    cursor.close();
                }
            } else {
                cursor.close();
            }
        }

        return json;
    }

}
