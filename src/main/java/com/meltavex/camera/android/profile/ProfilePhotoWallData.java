/*
 * Maps one photo-wall entry from a JsonObject into a serializable holder through fromJson.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;

public class ProfilePhotoWallData implements Serializable{
	
	public String picUrl;
	public String largePicUrl;
	public long albumId;
	public long photoId;
	public long userId;
	public int flag;
	public String description;
	
		
	/**
	 * Returns null for null input. flag is always -1 from here; img_main fills picUrl and
	 * img_large fills largePicUrl.
	 */
	public static ProfilePhotoWallData fromJson(JsonObject jsonObject){
		// Null input returns null before any key is read.
		ProfilePhotoWallData data = null;
		if(jsonObject == null){
			return data;
		}else{
			data = new ProfilePhotoWallData();
		}
		data.picUrl = jsonObject.getString("img_main");
		data.albumId = jsonObject.getNum("album_id");
		data.photoId = jsonObject.getNum("id");
		data.largePicUrl = jsonObject.getString("img_large");
		data.flag = -1;
		// description is never set by fromJson and stays null.
		data.userId = jsonObject.getNum("user_id");
		return data;
	}
}
