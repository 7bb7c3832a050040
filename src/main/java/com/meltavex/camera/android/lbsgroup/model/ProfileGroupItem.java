/*
 * The constructor sets only viewType. fromJson then overwrites the group's name, member counts,
 * head URL, description, type and id from JSON, so an instance can be refilled with new data.
 * Until fromJson runs, the strings are null and the numbers are 0.
 */
package com.meltavex.camera.android.lbsgroup.model;

import com.meltavex.camera.utils.json.JsonObject;

/**
 * 个人主页群信息Item
 */
public class ProfileGroupItem {


	public int viewType = 0;
	public String groupHeadUrl;
	public String groupName;
	private int groupLevel;
	private String levelIcon;
	private int groupVipType ;
	
	public String groupDescription;
	public int membersCount;
	public int maxMemberCount;
	//群类型
	public int groupType;
	//群ID
	public long groupId;
	
	private static int itemType1 = 1;
	private static int itemType2 = 2;
	private static int itemType3 = 3;
	private static int defaultItemType;

	/**
	 * Any int is accepted as the view type; nothing ties it to the item type constants.
	 */
	public ProfileGroupItem(int itemType){
		viewType = itemType;
	}

	public final void fromJson(JsonObject jo){
	    groupName = jo.getString("group_name");
	    // Both counts are narrowed to int by cast, so values beyond the int range wrap.
	    membersCount = (int)jo.getNum("group_members_count");
	    groupHeadUrl = jo.getString("group_img_url");
	    groupDescription = jo.getString("group_description");
	    maxMemberCount = (int)jo.getNum("max_member_count");
	    groupType = (int)jo.getNum("group_type");
	    groupId = jo.getNum("group_id");
	    
	    jo.getNum("level");
	    jo.getNum("vipType");
	    jo.getString("level_icon");
	}
	
}
