/*
 * Plain record of one like-activity package; the manager caches its image and tests startTime and
 * endTime against the current millisecond clock.
 */
package com.meltavex.camera.android.like.type;

public class ActivityLikePkg {
	public int id;
	public String name;
	public String title;
	public String description;
	public String imageUrl;
	public boolean enabled;
	public int status;
	public int sortOrder;
	public int num;
	public int type;
	public long createTime;
	public long startTime;
	public long endTime;
    public String linkUrl;
}
