/*
 * Holds a star host's profile, totals and relation state; the constructor starts relation at
 * NO_WATCH and pre-fills liveRooms with two empty entries, so indexes 0 and 1 are never null at
 * first.
 */
package com.meltavex.camera.android.live.model;

import com.meltavex.camera.android.relation.RelationStatus;

public class LiveStarPerson {
	public long playerId;
	public String name;
	public String headUrl;// 头像url
	public String coverUrl;
	public long onlineCount;
	public long totalStar;
	public RelationStatus relationStatus;
	public StarHostLiveRoomInfo[] liveRooms;// 直播间信息
	
	public LiveStarPerson() {
		this.relationStatus = RelationStatus.NO_WATCH;
		this.liveRooms = new StarHostLiveRoomInfo[] {
				new StarHostLiveRoomInfo(), new StarHostLiveRoomInfo() };
	}

	private int fansCount;
	private int roomCount;
}
