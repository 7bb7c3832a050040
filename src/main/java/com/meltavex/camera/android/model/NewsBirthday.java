/*
 * Column names for the birthday-news table that NewsBirthdayModel creates, where user_id is the
 * unique key and is_blessed was added by a later upgrade.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public final class NewsBirthday implements BaseColumns {
	
	public static final String USER_ID = "user_id";
	
	public static final String USER_NAME = "user_name";
	
	public static final String HEAD_URL = "head_url";
	
	public static final String BIRTHDAY = "birthday";
	
	public static final String IS_BLESSED = "is_blessed";
}
