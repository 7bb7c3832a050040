/*
 * Describes the table named news_friend_uid, which keeps one row per user id with a type, and
 * hands out a lazily created single instance.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class UnReadNewsFriendModel extends BaseModel {

    private static UnReadNewsFriendModel mInstance = null;

    private UnReadNewsFriendModel(String tableName) {
        this.tableName = tableName;
    }

    public static UnReadNewsFriendModel getInstance() {
        // Created on the first call; the constructor is private, so this is the only way to obtain
        // one.
        if (mInstance == null) {
            mInstance = new UnReadNewsFriendModel("news_friend_uid");
        }
        return mInstance;
    }

    @Override
    public String getCreateSql() {
        // user_id is unique with REPLACE, so a second row for the same user replaces the first
        // instead of failing.
        return "CREATE TABLE IF NOT EXISTS " + tableName + " ("  
                + BaseColumns._ID + " INTEGER PRIMARY KEY," 
                + UnReadNewsFriendModel$UnReadNewsFriendColumns.USER_ID + " LONG UNIQUE ON CONFLICT REPLACE, "              
                + UnReadNewsFriendModel$UnReadNewsFriendColumns.TYPE + " INTEGER);";                 
    }

    @Override
    public Class<?> getColumnClass() {
        return UnReadNewsFriendModel$UnReadNewsFriendColumns.class;
    }

}
