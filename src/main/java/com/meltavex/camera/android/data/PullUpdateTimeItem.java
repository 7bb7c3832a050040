/*
 * Private type, title and update-time fields with no accessors or behaviour.
 */
package com.meltavex.camera.android.data;

public class PullUpdateTimeItem {
	private String type;
	private String title;
	private long updateTime;
}
