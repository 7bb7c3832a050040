/*
 * Column names for the unread news friend table, plus _ID from BaseColumns.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class UnReadNewsFriendModel$UnReadNewsFriendColumns implements BaseColumns{
    public static final String USER_ID = "user_id";
    public static final String TYPE = "type";
}
