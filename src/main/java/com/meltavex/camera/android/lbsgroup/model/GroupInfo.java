/*
 * Holds a group's full profile and fills it from one JSON object through fromJson. That method
 * reads scalar keys directly and passes nested arrays to private helpers or to inline loops. The
 * first admin entry supplies the owner's id, name and head URL. pic_list entries become
 * GroupCovPhotoModel objects, and the head-URL and picture arrays become string lists. fromJson
 * always clears the cover and picture lists before refilling them. Member head URLs are replaced
 * only when their key holds an array, and coordinates are read only for group type 1.
 */
package com.meltavex.camera.android.lbsgroup.model;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupInfo implements Serializable{
	
	private static float scaleRatio = 0.8F;
	
	public long groupId;
	public int groupType;
	public String groupName;
	public String description;  //群描述
	public String createDate;
	public int membersCount;
	public int maxMemberCount;
	public int notifyType; //通知类型
	
	   /*
      显示标志，由show_type的三位组成：
      第1位为1时+2
      第2位为1时+1
      第3位为1时+4
      不足三位时为0
    */
	public int showFlags = 0;
	public String qrcodeUrl; 
	/*
	群主id
	*/
	public long ownerId;
	/*
	群主姓名
	*/
	public String groupOwnerName;
	
	/*
	 等级
	*/
	public int groupLevel;
	
	/*
	 积分
	*/
	public long groupScore;
	/*
	等级vip类型
	*/
	public int groupVipType ;
	/*
	等级图标连接
	*/
	public String levelIcon;
	
	public int visibleState; //可见度
	public String groupNumber;
	public int identity = 4; //身份，默认为4
	public int state;
	public String distance; //距离
	
    public int hasAlreadyJoined; //是否已加群
    
    public String groupHeadUrl;  //大图
    public String groupMainUrl;  //中图
    
    public String poiTitle="";
    public String poiName = "";  
    public double latitude = 0;
    public double longitude = 0;
    public List<String> memberHeadUrls = new ArrayList<String>();
    private List<String> picUrls = new ArrayList<String>();
	public List<GroupCovPhotoModel> coverPics = new ArrayList<GroupCovPhotoModel>();
	public int maxCoverPicNum; //用户上传封面照片的最大数量
	
	
	public String ownerHeadUrl;
	private String extraData; //附加字段
	private String actDescription;//活动描述
	
	/**
	 * Only the first admin entry is examined, so the array must be non-null and hold at least one
	 * entry. When that entry's count is not 0, the first user in its member_list becomes the
	 * owner. That overwrites any owner name set earlier.
	 */
	private void parseAdminList(JsonArray adminListArray){
		JsonObject jsonObjects[] = new JsonObject[adminListArray.size()];
        adminListArray.copyInto(jsonObjects);
        JsonObject jsonObject = jsonObjects[0];
        if (jsonObject.getNum("count") != 0) {
            JsonArray users = jsonObject.getJsonArray("member_list");
            JsonObject[] jo = new JsonObject[users.size()];
            users.copyInto(jo);
            ownerId = jo[0].getNum("user_id");
            groupOwnerName = jo[0].getString("user_name");
            ownerHeadUrl =  jo[0].getString("user_head_url");
        }
	}
	
	/**
	 * A null array leaves the list untouched. Otherwise the list is cleared and refilled with each
	 * element's string value, in array order.
	 */
	private void parseMemberHeadUrls(JsonArray memberHeadUrlsArray){
		if (memberHeadUrlsArray != null) {
            JsonString mSpUrls[] = new JsonString[memberHeadUrlsArray.size()];// 取出群成员头像列表
            memberHeadUrlsArray.copyInto(mSpUrls);
            memberHeadUrls.clear();
            for (JsonString mSpUrl : mSpUrls) {
                memberHeadUrls.add(mSpUrl.getValue());
            }
        }
	}
	
	/**
	 * Appends without clearing, so the caller must clear picUrls first or earlier URLs stay. A
	 * null array adds nothing.
	 */
	private void parsePicUrls(JsonArray picUrlArray){
	    if (picUrlArray != null) {
            JsonString[] picUrlStrings = new JsonString[picUrlArray.size()];
            picUrlArray.copyInto(picUrlStrings);
            for (JsonString jsUrl : picUrlStrings) {
            	picUrls.add(jsUrl.getValue());
            }
        }
	}
	
	/**
	 * Builds one GroupCovPhotoModel per element and appends it in array order. Clearing coverPics
	 * is left to the caller.
	 */
	private void parseCoverPics(JsonArray coverPicsArray){
		if (coverPicsArray != null) {
            JsonObject jsPics[] = new JsonObject[coverPicsArray.size()];
            coverPicsArray.copyInto(jsPics);
            for (JsonObject jp : jsPics) {
                GroupCovPhotoModel p = new GroupCovPhotoModel();
                p.fillFromJson(jp);
                coverPics.add(p);
            }
        }
	}
	
	/**
	 * Order matters here. group_owner_name is assigned first, and parseAdminList then overwrites
	 * the name when the first admin entry's count is not 0.
	 */
	public final void fromJson(JsonObject jo) {
        groupOwnerName = jo.getString("group_owner_name");
        JsonArray adminListArray = jo.getJsonArray("group_admin_list");
        parseAdminList(adminListArray);
        groupId = jo.getNum("group_id");
        groupName = jo.getString("group_name");
        description = jo.getString("group_description");
        createDate = jo.getString("group_create_date");
        // Counts and codes are narrowed to int by cast, so values beyond the int range wrap.
        membersCount = (int)jo.getNum("group_members_count");  //群成员数量
        groupType = (int)jo.getNum("group_type");
        
        jo.getString("extra");
        
        hasAlreadyJoined = (int)jo.getNum("has_already_joined");
        
        maxMemberCount = (int)jo.getNum("max_member_count");
        
        groupHeadUrl = jo.getString("group_img_url");
        notifyType = (int)jo.getNum("notify_type");
        visibleState = (int)jo.getNum("visible_state");
        groupNumber = jo.getString("group_number");
        groupMainUrl = jo.getString("group_main_url");
        
        identity = (int)jo.getNum("identity");
        state = (int)jo.getNum("state");
        qrcodeUrl = jo.getString("qrcode_url");
        distance = jo.getString("group_disatance");
        
        // Splits on a literal '|'. "1|0|1" gives 2 + 4 = 6 and "0|1|1" gives 1 + 4 = 5; fewer than
        // three fields gives 0. The else branch starts from 0 and adds the value of each set
        // field.
        String[] fields = jo.getString("show_type").split("\\|");
        // Only the first three fields count, so "1|1|1|1" still gives 7. A field sets its bit only
        // if it is exactly "1", so " 1" or "01" adds nothing.
        if(fields.length < 3){
        	showFlags = 0;
        }else{
        	showFlags = 0;
        	if(fields[0].equals("1")){
        		showFlags += 2;
        	}
        	
        	if(fields[1].equals("1")){
        		showFlags++;
        	}
        	if(fields[2].equals("1")){
        		showFlags+=4;
        	}
        }
        
        if(jo.containsKey("poi_name")){
            poiName = jo.getString("poi_name");
        }
        // Only type 1 groups get coordinates. For other types, latitude and longitude keep their
        // earlier values, which are 0 on a fresh instance.
        if(groupType == 1){
            poiName = jo.getString("poi_name");
            latitude = jo.getNumDouble("latitude");
            longitude = jo.getNumDouble("longitude");
        }
        
        if(jo.containsKey("act_description")){
            jo.getString("act_description");
        }
        
        // The list is replaced only when the key holds an array. Otherwise it keeps whatever an
        // earlier call left in it.
        if(jo.containsKey("member_head_urls")){
        	JsonArray headUrls = jo.getJsonArray("member_head_urls");
        	if (headUrls != null) {
        		JsonString mSpUrls[] = new JsonString[headUrls.size()];// 取出群成员头像列表
        		headUrls.copyInto(mSpUrls);
        		memberHeadUrls.clear();
        		for (JsonString mSpUrl : mSpUrls) {
        			memberHeadUrls.add(mSpUrl.getValue());
        		}
        	}
        }
        
		//封面
        coverPics.clear();
        // Because the list was cleared just above, a response without pic_list leaves the group
        // with no cover photos.
        if(jo.containsKey("pic_list")){
            JsonArray jaPics = jo.getJsonArray("pic_list");
            parseCoverPics(jaPics);
        }
		maxCoverPicNum = (int)jo.getNum("max_coverpic_num");
		// Cleared before the optional pic_urls block because the loop below only appends. Without
		// this, repeated fromJson calls would pile up URLs.
		picUrls.clear();
		
		if(jo.containsKey("pic_urls")){
            JsonArray iconUrls = jo.getJsonArray("pic_urls");
            if (iconUrls != null) {
                JsonString[] urls = new JsonString[iconUrls.size()];
                iconUrls.copyInto(urls);
                for (JsonString aUrl : urls) {
                    picUrls.add(aUrl.getValue());
                }
            }
        }
        
		groupLevel = (int)jo.getNum("level");  //等级
		groupScore = jo.getNum("groupScore"); //积分
		groupVipType = (int)jo.getNum("vipType"); //等级vip类型
		levelIcon = jo.getString("level_icon"); //等级图标链接
		
    }
}
