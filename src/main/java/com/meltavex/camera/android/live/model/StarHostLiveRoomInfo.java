/*
 * Holds one live room; roomId starts at -1 and viewer count and start time at 0 until filled.
 */
package com.meltavex.camera.android.live.model;

public class StarHostLiveRoomInfo {
	public long roomId;
	public String coverImgUrl;
	public String title;
	public long viewerCount;
	public long startTime;
	public long extraCount;// 赞数量
	public StarHostLiveRoomInfo() {
		this.roomId = -1L;
		this.viewerCount = 0L;
		this.startTime = 0L;
	}
}
