/*
 * Column names for the picture cache table built by PicModel, where url is unique and _data holds
 * the local path string.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public final class Pic implements BaseColumns{
	
	public static final String URL = "url";
	
	public static final String _DATA = "_data";
	
	public static final String SIZE = "size";
}
