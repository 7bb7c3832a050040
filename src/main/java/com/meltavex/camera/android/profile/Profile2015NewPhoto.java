/*
 * Holds one photo record from a profile JSON object: its image URLs, caption, owner and sizes.
 * parseJson fills every field from one object.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonObject;

public class Profile2015NewPhoto {
	
	private String userHeadUrl;	
	private String imgHeadUrl;
	public String caption = "";
	private long commentCount; 
	public long albumId; 
	public long id; 
	private long originWidth; 
	private long time; 
	public long originHeight; 
	private long largeHeight; 
	public long user_id; 
	private long viewCount; 
	public long largeWidth; 
	public String user_name = "";
	public String imgLargeUrl = "";
	private String imgMainUrl;	
	private String imgOriginUrl;
	   
	
	/**
	 * A null object leaves every field as it was. Each string field is overwritten only when its
	 * key yields a non-null string, so caption, user_name and imgLargeUrl otherwise keep the empty
	 * string. Every numeric field is assigned from getNum unconditionally.
	 */
	public final void parseJson(JsonObject obj){
		if(obj!=null){
			if(obj.getString("user_head_url")!=null){
				userHeadUrl=obj.getString("user_head_url");
			}
			if(obj.getString("img_head")!=null){
				imgHeadUrl=obj.getString("img_head");
			}
			if(obj.getString("caption")!=null){
				caption=obj.getString("caption");
			}
			if(obj.getString("user_name")!=null){
				user_name=obj.getString("user_name");
			}
			if(obj.getString("img_main")!=null){
				imgMainUrl=obj.getString("img_main");
			}
			if(obj.getString("img_large")!=null){
				imgLargeUrl=obj.getString("img_large");
			}
			if(obj.getString("img_origin")!=null){
				imgOriginUrl=obj.getString("img_origin");
			}
			commentCount=obj.getNum("comment_count");
			albumId=obj.getNum("album_id");
			id=obj.getNum("id");
			originWidth=obj.getNum("img_origin_width");
			time=obj.getNum("time");
			originHeight=obj.getNum("img_origin_height");
			largeHeight=obj.getNum("img_large_height");
			user_id=obj.getNum("user_id");
			viewCount=obj.getNum("view_count");
			largeWidth=obj.getNum("img_large_width");
		}
	}
	
}
