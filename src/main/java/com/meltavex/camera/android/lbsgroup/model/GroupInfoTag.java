/*
 * Only message is public and initialized, to the string "message". The other tag fields are
 * private and start as null.
 */
package com.meltavex.camera.android.lbsgroup.model;

public class GroupInfoTag {
	public static String message = "message";
	private static String tagOwner;
	private static String tagNotice;
	private static String tagLocation;
	private static String tagName;
	private static String tagTime;
	private static String tagType;
	private static String tagMembers;
	private static String tagPhoto;
	private static String tagGroup;
	private static String tagVote;
}
