/*
 * Holds one user's cover data read from a JsonObject: image URLs, scale values, the special and
 * dynamicCover strings and two timestamps. The JSON constructor and fillFromJson read the same
 * keys, toString writes them back as a JSON string, and isUpdatedTime compares the timestamps.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonObject;

/**
 * 封面信息。
 * 
 */

public class CoverModel {
	
	/**
	 * Key names shared by reading and toString, so both sides use the same JSON fields.
	 */
	private static String	PHOTO_ID			= "photo_id";
	private static String	TIME				= "time";
	private static String	UPDATE_TIME			= "update_time";
	private static String	USER_ID				= "user_id";
	private static String	IMG_XLARGE			= "img_xlarge";
	private static String	IMG_LARGE			= "img_large";
	private static String	X_SCALE				= "x_scale";
	private static String	Y_SCALE				= "y_scale";
	private static String	HEIGHT_SCALE		= "height_scale";
	private static String	WIDTH_SCALE			= "width_scale";
	private static String	THUMB_WIDTH			= "thumb_width";
	private static String	SPECIAL				= "special";
	private static String	DYNAMIC_COVER		= "dynamic_cover";
	
	// 封面照片id
	private long	 photoId;
	// 用户id
	private int	 userId;
	private String	 imgXlarge;
	// 封面大图
	public String	 imgLarge;
	// xscale
	public double	 xScale;
	// yscale
	public double	 yScale;
	// heightScale
	public double	 heightScale;
	// widthScale
	public double	 widthScale;
	// thumb_width
	public double	 thumbWidth;
	private String	 special;
	public String	 dynamicCover;
	// 封面数据时间戳
	private long	 mTime;
	// 上次更新封面的时间戳，如果小于mTime就说明封面有更新
	private long	 updateTime;
	// 扩展
	private String	 extra;
	
	public CoverModel(){
		
	}
	
	/**
	 * A null object leaves every field at its default: 0, 0.0 or null.
	 */
	public CoverModel(JsonObject object){
		if(object != null){
			photoId = object.getNum(PHOTO_ID);
			// The number is narrowed to int, so values beyond the int range lose their high bits.
			userId = (int) object.getNum(USER_ID);
			imgXlarge = object.getString(IMG_XLARGE);
			imgLarge = object.getString(IMG_LARGE);
			xScale = object.getNumDouble(X_SCALE);
			yScale = object.getNumDouble(Y_SCALE);
			heightScale = object.getNumDouble(HEIGHT_SCALE);
			widthScale = object.getNumDouble(WIDTH_SCALE);
			thumbWidth = object.getNumDouble(THUMB_WIDTH);
			special = object.getString(SPECIAL);
			dynamicCover = object.getString(DYNAMIC_COVER);
			mTime = object.getNum(TIME);
			updateTime = object.getNum(UPDATE_TIME);
		}
	}
	
	/**
	 * Refills this instance from the same keys as the constructor; a null object changes nothing.
	 */
	private void fillFromJson(final JsonObject object){
		if(object != null){
			photoId = object.getNum(PHOTO_ID);
			userId = (int) object.getNum(USER_ID);
			imgXlarge = object.getString(IMG_XLARGE);
			imgLarge = object.getString(IMG_LARGE);
			xScale = object.getNumDouble(X_SCALE);
			yScale = object.getNumDouble(Y_SCALE);
			heightScale = object.getNumDouble(HEIGHT_SCALE);
			widthScale = object.getNumDouble(WIDTH_SCALE);
			thumbWidth = object.getNumDouble(THUMB_WIDTH);
			special = object.getString(SPECIAL);
			dynamicCover = object.getString(DYNAMIC_COVER);
			mTime = object.getNum(TIME);
			updateTime = object.getNum(UPDATE_TIME);
		}
	}
	
	/**
	 * True when the data's time is newer than the last update time: mTime 200 and updateTime 150
	 * gives true, and equal values give false.
	 */
	public final boolean isUpdatedTime(){
		return mTime > updateTime;
	}

	@Override
	public String toString() {
		JsonObject object = new JsonObject();
		object.put(PHOTO_ID,photoId);
		object.put(USER_ID,userId);
		object.put(IMG_XLARGE,imgXlarge);
		object.put(IMG_LARGE,imgLarge);
		object.put(X_SCALE,xScale);
		object.put(Y_SCALE,yScale);
		object.put(HEIGHT_SCALE,heightScale);
		object.put(WIDTH_SCALE,widthScale);
		object.put(THUMB_WIDTH,thumbWidth);
		object.put(SPECIAL,special);
		object.put(DYNAMIC_COVER,dynamicCover);
		object.put(TIME,mTime);
		object.put(UPDATE_TIME,updateTime);
		return object.toJsonString();
	}

		
	
}
