package com.meltavex.camera.android.lbsgroup.model;

/**
 * A user named in a group invitation reply.
 */
public class UserInfo {
	public String userName;
}
