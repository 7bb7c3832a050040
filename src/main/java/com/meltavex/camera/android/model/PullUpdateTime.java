/*
 * Column names for the pull-to-refresh timestamp table, where pageName is the unique key and
 * updateTime is stored as TEXT.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public final class PullUpdateTime implements BaseColumns {
	
	public static final String PAGE_NAME = "pageName";
	
	public static final String TYPE = "type";
	
	public static final String UPDATE_TIME = "updateTime";
}
