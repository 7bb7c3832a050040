/*
 * Builds one group member record from a JSON object. fromJson makes a new instance and always
 * reads the user's id, head URL and name. It fills gender, school, department, the admin flag, the
 * friend flag and identity only when their keys are present. A field whose key is absent keeps its
 * default, so gender stays -1 and the int flags stay 0.
 */
package com.meltavex.camera.android.lbsgroup.model;

import com.meltavex.camera.utils.json.JsonObject;

public class FreshmanMembersData {
	
	private static int unsetGender = -1;
	
	 /*
	用户ID
	*/
	public long id;
	
	/*
	 用户头像URL
	 */
	public String headUrl;
	 /*
	用户姓名
	*/
	public String name;
	
	/*
	 * 用户性别
	*/
	public int gender = -1;
	 /*
	 	用户所在的学校名称
	*/
	public String school;
	/*
	 	用户所在的院系名称
	*/
	public String department;
	
	private long groupId;
	/*
	 	是否是管理员
	*/
	public int isGroupAdmin;
	private String joinTime;
	
	//是否是我的好友
	public int isMyFriend; 
	
	//当前人在本群的身份
	public int identity; 
	
	/**
	 * Each call returns a new instance, so two results never share fields.
	 */
	public static FreshmanMembersData fromJson(JsonObject jsonObject){
		FreshmanMembersData freshMembersData = new FreshmanMembersData();
		// user_id, user_head_url and user_name are read without a containsKey check, unlike the
		// keys below.
		freshMembersData.id = jsonObject.getNum("user_id");
		freshMembersData.headUrl = jsonObject.getString("user_head_url");
		freshMembersData.name = jsonObject.getString("user_name");
		if(jsonObject.containsKey("group_id")){
			jsonObject.getNum("group_id");
		}
		// Without user_gender the field keeps -1, which lets callers tell an absent gender from a
		// gender sent as 0.
		if(jsonObject.containsKey("user_gender")){
			// The cast narrows the number from getNum to int, so a value outside the int range
			// wraps.
			freshMembersData.gender = (int)jsonObject.getNum("user_gender");
		}
		if(jsonObject.containsKey("university_name")){
			freshMembersData.school = jsonObject.getString("university_name");
		}
		if(jsonObject.containsKey("institution_name")){
			freshMembersData.department = jsonObject.getString("institution_name");
		}
		if(jsonObject.containsKey("is_group_admin")){
			freshMembersData.isGroupAdmin = (int)jsonObject.getNum("is_group_admin");
		}
		if(jsonObject.containsKey("join_time")){
			jsonObject.getString("join_time");
		}
		if(jsonObject.containsKey("is_my_friend")){
			freshMembersData.isMyFriend = (int)jsonObject.getNum("is_my_friend");
		}
		if(jsonObject.containsKey("identity")){
			freshMembersData.identity = (int)jsonObject.getNum("identity");
		}
		return freshMembersData;
	}
	
}
