/*
 * Describes the temporary reward news table for BaseModel: its name, its create statement and its
 * column-constant class. The shared instance comes from TemporaryRewardNewsModel$Singleton rather
 * than from a field here.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class TemporaryRewardNewsModel extends BaseModel{

    public TemporaryRewardNewsModel(String tableName) {
        this.tableName = tableName;
    }

    public static TemporaryRewardNewsModel getInstance() {
        return TemporaryRewardNewsModel$Singleton.instance;
    }

    @Override
    public String getCreateSql() {
        // IF NOT EXISTS lets this statement run on every start, and because news_id is unique with
        // REPLACE, inserting a row with an existing news id deletes the old row and stores the new
        // one.
        return "CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + TemporaryRewardNewsModel$TemporaryRewardNewsItem.ID
                + " LONG UNIQUE ON CONFLICT REPLACE,"
                + TemporaryRewardNewsModel$TemporaryRewardNewsItem.TYPE + " INTEGER,"
                + TemporaryRewardNewsModel$TemporaryRewardNewsItem.HEAD_URL + " TEXT,"
                + TemporaryRewardNewsModel$TemporaryRewardNewsItem.TIME + " LONG);";
    }

    @Override
    public Class<?> getColumnClass() {
        return TemporaryRewardNewsModel$TemporaryRewardNewsItem.class;
    }

}
