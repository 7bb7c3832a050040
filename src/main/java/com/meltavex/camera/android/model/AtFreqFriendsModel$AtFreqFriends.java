package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public final class AtFreqFriendsModel$AtFreqFriends implements BaseColumns {
    /** User ID */
    public static final String UID = "uid";
    /** User's real name */
    public static final String USER_NAME = "username";
    /** User small head's url */
    public static final String URL = "headurl";
    /** network */
    public static final String NETWORK = "network";
    /** namepingyin **/
    public static final String NAMEPINYIN = "namepinyin";
    /** flexable head url **/
    public static final String FLEX_HEAD_URL = "flexheadurl";
    /** latest time of at someone **/
    public static final String LATEST_AT_TIME = "latestAtTime";

}
