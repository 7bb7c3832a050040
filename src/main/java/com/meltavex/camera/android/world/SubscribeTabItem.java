/*
 * Plain data for one tab; pageIndex starts at 1.
 */
package com.meltavex.camera.android.world;

public class SubscribeTabItem {

	public long id;
	public int position;
	public String name;
	public boolean selected;
	public long startTime;
	public long endTime;
	public long updateTime;
	public int pageIndex = 1;

}
