/*
 * Holds one mentioned friend's uid, a timestamp, a type code, and a sort index starting at
 * Integer.MIN_VALUE.
 */
package com.meltavex.camera.android.friends.at;

public class AtFriendsInfo {
	public long uid;
	public long timeStamp;
	public int mType;
	public int sortIndex = Integer.MIN_VALUE;

	public AtFriendsInfo(long uid, long timeStamp, int type) {
		this.uid = uid;
		this.timeStamp = timeStamp;
		this.mType = type;
	}
}
