/*
 * Constants shared across the app, used by referencing or implementing the interface; every field
 * is implicitly public, static and final.
 */
package com.meltavex.camera.android.utils;

import com.meltavex.camera.android.base.AppConfig;

public interface Config {

	/**
	 * Not a compile-time constant: it is read from AppConfig once, when the interface is first
	 * initialized, and keeps that value for the rest of the process.
	 */
	public final static boolean IS_DEBUG_MODE = AppConfig.isDebugMode();

	/**
	 * Every string key from here through IS_UPGRADE_DATABASE has the lowercase form of its own
	 * name as its value.
	 */
	public final static String REGISTER_FROM = "register_from";
	public static final String REGISTER_FROM_NORMAL = "register_from_normal";
	public final static String REGISTER_FROM_FRESHMEN = "register_from_freshmen";

	public final static String FRESHMEN_RELATIONBAR = "freshmen_relationbar";
	public final static String FRESHMEN_RELATIONBAR_0 = "freshmen_relationbar_0";
	public final static String FRESHMEN_RELATIONBAR_11 = "freshmen_relationbar_11";
	public final static String FRESHMEN_RELATIONBAR_10 = "freshmen_relationbar_10";
	
	public final static String LBSGROUP_FROM_CREATE_FINISH = "lbsgroup_from_create_finish";
	public final static String IS_REAL_NAME = "is_real_name";
	public final static String HAS_SCHOOL = "has_school";
	public final static String HAS_GENDER = "has_gender";
	public final static String CAN_CREATE = "can_create";
	public final static String HAS_PROFILE_COMPLETED = "has_profile_completed";
	public final static String HAS_MOBILE_BINDED = "has_mobile_binded";
	public final static String GROUP_CREATED_COUNT = "group_created_count";
    public final static String CAN_CREATE_COUNT = "can_create_count";
    public final static String AUDIT_GROUP_COUNT = "audit_group_count";
    public final static String IS_REAL_HEAD_IMG = "is_real_head_img";
	public final static String CAN_CREATE_REMAIN_COUNT = "can_create_remain_count";
	
	/**
	 * PREF_NAME and PACKAGE_NAME are the only string constants whose values do not follow that
	 * lowercase-name pattern.
	 */
	public final static String PREF_NAME = "MY_PREF";
	public final static String IS_UPGRADE_DATABASE = "is_upgrade_database";
	/**
	 * Equal to this source package's own prefix.
	 */
	public final static String PACKAGE_NAME = "com.meltavex.camera.android";

	public static final int MAX_REDIRECT_COUNT = 2;
	public static final int MAX_RETRY_COUNT = 3;
	public static final int CONNECT_TIMEOUT = 80000;
	public static final int READ_TIMEOUT = 90000;
	/**
	 * REFRESH_INTERVAL, RETRY_INTERVAL (1000 * 30) and HALF_MINUTE_MILLIS all come to 30000.
	 */
	public static final int REFRESH_INTERVAL = 30000;
	public static final int RETRY_INTERVAL = 1000 * 30;

	public static final int MAX_IMAGE_SIZE = 1500;
	public static final int MAX_RETRY_TIMES = 5;
	public static final boolean ENABLE_CACHE = true;

	public final static int PAGE_LIMIT = 8;

	public final static int HALF_MINUTE_MILLIS = 30000;
	public final static int MAX_PHOTO_COUNT = 9;
	public final static int LIST_PAGE_SIZE = 10;
	/**
	 * Derived values: 30 × 60000 = 1800000 and 60 × 60000 = 3600000.
	 */
	public final static int HALF_HOUR_MILLIS = 1800000;
	public final static int ONE_HOUR_MILLIS = 3600000;
	public final static int ONE_MINUTE_MILLIS = 60000;
	public final static int SHORT_DELAY_MILLIS = 5000;
	/**
	 * Four entries, each 200.
	 */
	public final static long RETRY_DELAYS[] = {200, 200, 200, 200};

	/**
	 * Same value as ONE_MINUTE_MILLIS, 60000.
	 */
	public final static int ONE_MINUTE_TIMEOUT = 60 * 1000;
	public static final int STATE_NONE = 0;
	public static final int STATE_ONE = 1;

	public static final int THUMB_SIZE = 16;
	
	/**
	 * MAX_TEXT_LENGTH (40) is twice MIN_TEXT_LENGTH (20).
	 */
	public static final int MAX_TEXT_LENGTH = 40;
	public static final int MIN_TEXT_LENGTH = 20;
}
