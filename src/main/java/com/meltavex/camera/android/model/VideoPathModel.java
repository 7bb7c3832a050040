/*
 * Describes the video_path_item table, which maps a video id to a stored path and a time.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class VideoPathModel extends BaseModel {
    private static VideoPathModel mInstance;

    public VideoPathModel(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Lazily creates the shared instance on the first call; the constructor is public, so other
     * instances can still be built with other table names.
     */
    public static VideoPathModel getInstance() {
        if (mInstance == null) {
            mInstance = new VideoPathModel("video_path_item");
        }
        return mInstance;
    }

    @Override
    public String getCreateSql() {
        // videoId is TEXT and unique with REPLACE, so saving a new path for an existing video id
        // replaces the whole row.
        return "CREATE TABLE IF NOT EXISTS " + tableName + " ("              
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"  
                + VideoPathModel$VideoPathItem.VIDEO_ID + " TEXT UNIQUE ON CONFLICT REPLACE,"  
                + VideoPathModel$VideoPathItem.VIDEO_PATH + " TEXT,"
                + VideoPathModel$VideoPathItem.TIME + " LONG" + ");";                   
    }

    @Override
    public Class<?> getColumnClass() {
        return VideoPathModel$VideoPathItem.class;
    }
}
