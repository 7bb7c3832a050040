package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public final class AccountModel$Account implements BaseColumns {

    /** account name */
    public static final String ACCOUNT = "account";
    /** account password */
    public static final String PWD = "pwd";
    /** user id */
    public static final String UID = "uid";
    /** proxy */
    public static final String PROXY = "proxy";
    /** session key */
    public static final String SESSION_KEY = "sessionkey";
    /** secret key */
    public static final String SECRET_KEY = "srt_key";
    /** ticket */
    public static final String TICKET = "ticket";
    /** user name */
    public static final String NAME = "name";
    /** user head photo data */
    public static final String HEAD_PHOTO = "headphoto";
    /** user head url */
    public static final String HEAD_URL = "head_url";
    /**
     * this account is the last logged in one
     */
    public static final String LAST_LOGIN = "last_login";
    /**
     * friends count
     */
    public static final String FRIEND_COUNT = "friend_count";
    /**
     * perfect code
     */
    public static final String PERFECT_CODE = "perfect_code";
    /**
     * user state
     */
    public static final String USER_STATE = "user_state";
    /**
     * last login time
     */
    public static final String LAST_LOGIN_TIME = "last_login_time";
    /**
     * vip url
     */
    public static final String VIP_URL = "vip_url";
    /**
     * vip icon url
     */
    public static final String VIP_ICON_URL = "vip_icon_url";
    /**
     * is default login account
     */
    public static final String DEFAULT = "isdefault";
    /**
     * third party token
     */
    public static final String THIRD_TOKEN = "third_token";
    /**
     * login type
     */
    public static final String LOGIN_TYPE = "login_type";
    /**
     * open id
     */
    public static final String OPEN_ID = "open_id";

    /**
     * WebTicket
     */
    public static final String WEB_TICKET = "web_ticket";
    /**
     * UniqKey
     */
    public static final String UNIQ_KEY = "uniq_key";
    /**
     * fake id
     */
    public static final String FAKE_ID = "fake_id";

}
