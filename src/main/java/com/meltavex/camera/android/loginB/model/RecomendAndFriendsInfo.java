package com.meltavex.camera.android.loginB.model;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable model shared by recommendation and school lists; which fields are filled depends on
 * the parser that built it.
 */
public class RecomendAndFriendsInfo implements Serializable {
    
    public long user_id;
    public String user_name;
    public String head_url;
    public String reason;
    private String gender;
    private String school;
    private String birthdayYear;
    private String birthdayMonth;
    private String hometown;
    public String personalInfo;
    public String schoolInfo;
    public boolean personalInfoLoaded = false;
    private int status;
    private int count;
    private int level;
    private long groupId;
    private String groupHeadUrl;
    private String groupName;
    private int groupMemberCount;
    private String groupOwnerName;
    private String description;
    private double latitude;
    private double longitude;
    private int type;
    private long createTime;
    private String extraInfo;
    private String extraText;
    private String extraUrl;
    private String groupNumber;
    
    /**
     * Returns null for a null array, else one item per element in array order. Only id, name, head
     * url, reason and personal info are set, and personalInfoLoaded is always true here.
     */
    public static ArrayList<RecomendAndFriendsInfo> parseRecommendations(JsonArray recomendAndFriends)
    {
    	if(recomendAndFriends == null) return null;
    	
    	ArrayList<RecomendAndFriendsInfo> rtn = new ArrayList<RecomendAndFriendsInfo>();
    	
    	JsonObject[] childItem = new JsonObject[recomendAndFriends.size()];
    	recomendAndFriends.copyInto(childItem);
    	
    	for(final JsonObject jsonObj : childItem)
    	{
    		final RecomendAndFriendsInfo item = new RecomendAndFriendsInfo();
    		item.user_id = jsonObj.getNum("user_id");
            item.user_name = jsonObj.getString("user_name");
            item.head_url = jsonObj.getString("head_url");
            jsonObj.getString("gender");
            jsonObj.getString("school");
            item.reason = jsonObj.getString("reason");
            jsonObj.getString("birthday_year");
            jsonObj.getString("birthday_month");
            jsonObj.getString("birthday_day");
            item.personalInfo = jsonObj.getString("personal_info");
            item.personalInfoLoaded = true;
            
            rtn.add(item);
    	}
    	
    	return rtn;
    }
    
    /**
     * Returns null for a null array. Each item gets only id, name, head url and school info, and
     * personalInfoLoaded stays false.
     */
    public static ArrayList<RecomendAndFriendsInfo> parseSchools(JsonArray recomendAndFriends)
    {
    	if(recomendAndFriends == null) return null;
    	
    	ArrayList<RecomendAndFriendsInfo> rtn = new ArrayList<RecomendAndFriendsInfo>();
    	
    	JsonObject[] childItem = new JsonObject[recomendAndFriends.size()];
    	recomendAndFriends.copyInto(childItem);
    	
    	for(final JsonObject jsonObj : childItem)
    	{
    		final RecomendAndFriendsInfo item = new RecomendAndFriendsInfo();
    		item.user_id = jsonObj.getNum("user_id");
            item.user_name = jsonObj.getString("user_name");
            item.head_url = jsonObj.getString("head_url");
            item.schoolInfo = jsonObj.getString("school_info");
            
            rtn.add(item);
    	}
    	
    	return rtn;
    }
}
