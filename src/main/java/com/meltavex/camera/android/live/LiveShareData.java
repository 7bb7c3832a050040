/*
 * Plain holder of a live room's share details. The share view reads its roomId, userId and
 * userName fields directly.
 */
package com.meltavex.camera.android.live;

public class LiveShareData {

	public long roomId;
	
	public String title;
	
	public String avatarUrl;
	
	public String coverUrl;
	
	public long userId;
	
	public long createTime;
	
	public String liveUrl;
	
	public String userName;
	
	public String shareCode;
	
	private String likeCount;
	
	
}
