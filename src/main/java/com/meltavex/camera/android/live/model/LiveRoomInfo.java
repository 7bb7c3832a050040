package com.meltavex.camera.android.live.model;

public class LiveRoomInfo {
	public String title;// 直播简介
	/**
	 * This stays -1 until a start time is assigned.
	 */
	public long startTime = -1;// 直播开始时间（时间戳）
	public String coverImgUrl;// 封面图地址
	public long viewCount = 0;// 观众数量
	public long praiseCount = 0;// 赞数量
}
