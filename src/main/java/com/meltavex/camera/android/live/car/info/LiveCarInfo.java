/*
 * Holds one car's display data and builds it from parsed JSON in two layouts. parseCarInfo reads
 * the fields straight from the given object, while parseNestedCarInfo expects them inside a
 * "liveCarInfo" child object. Both return null for a null input. Only name, showUrl, description,
 * type and tokenCount are set, and every other field keeps its default of 0 or null.
 */
package com.meltavex.camera.android.live.car.info;

import com.meltavex.camera.utils.json.JsonObject;

public class LiveCarInfo {
	public long userId;
	public long startTime;
	public long endTime;

	public int id;
	public String name; // 座驾名称
	public String showUrl; // 座驾图片显示url
	public String showGifUrl; // 座驾动画显示url
	public String description; // 座驾描述

	public int type;
	public int tokenCount;
	public int dayCount;
	public int accessType;

	/**
	 * Returns null both for a null o and when o has no "liveCarInfo" object, so callers must
	 * handle a null result.
	 */
	public static LiveCarInfo parseNestedCarInfo(JsonObject o) {
		if (o == null) {
			return null;
		}
		LiveCarInfo carInfo = new LiveCarInfo();
		o.getNum("userId");
		o.getNum("startTime");
		o.getNum("endTime");

		JsonObject object = o.getJsonObject("liveCarInfo");
		if (object == null) {
			return null;
		}
		object.getNum("id");
		carInfo.name = object.getString("name");
		carInfo.showUrl = object.getString("showUrl");
		object.getString("showGif");
		carInfo.description = object.getString("description");
		carInfo.type = (int) object.getNum("type");
		carInfo.tokenCount = (int) object.getNum("tokenCount");
		object.getNum("dayCount");
		object.getNum("accessType");
		return carInfo;
	}

	/**
	 * Flat counterpart of parseNestedCarInfo, for a response whose car fields sit at the top
	 * level.
	 */
	public static LiveCarInfo parseCarInfo(JsonObject object) {
		if (object == null) {
			return null;
		}
		LiveCarInfo carInfo = new LiveCarInfo();
		object.getNum("userId");
		object.getNum("startTime");
		object.getNum("endTime");
		object.getNum("id");
		carInfo.name = object.getString("name");
		carInfo.showUrl = object.getString("showUrl");
		object.getString("showGif");
		carInfo.description = object.getString("description");
		carInfo.type = (int) object.getNum("type");
		carInfo.tokenCount = (int) object.getNum("tokenCount");
		object.getNum("dayCount");
		object.getNum("accessType");
		return carInfo;
	}
}
