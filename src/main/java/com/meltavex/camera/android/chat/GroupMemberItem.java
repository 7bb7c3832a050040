/*
 * Holds one group member's id, display name, avatar URL and an int kind tag; only the
 * three-argument constructor sets the tag, to NORMAL.
 */
package com.meltavex.camera.android.chat;

public class GroupMemberItem{

	private static int NORMAL=1;
	private static int SPECIAL=2;
	private static int HEADER=3;
	private static int FOOTER=4;

	private long userId;
	private String headUrl;
	private String userName;
	private int type;
	
	/**
	 * All fields keep Java defaults here, so type is 0 rather than any of the constants above.
	 */
	public GroupMemberItem() {
	}
	
	public GroupMemberItem(long uid,String name,String url){
		this.userId=uid;
		this.userName=name;
		this.headUrl=url;
		this.type = NORMAL;
	}
	
	public final long getUserId(){
		return userId;
	}
	
	public final String getHeadUrl(){
		return headUrl;
	}
	
	public final int getType(){
		return type;
	}
	
	public final String getUserName(){
		return userName;
	}
	
	public final void setType(int type){
		this.type = type;
	}
}
