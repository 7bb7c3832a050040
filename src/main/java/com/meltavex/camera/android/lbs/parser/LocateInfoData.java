/*
 * Reads a deflection flag and GPS latitude and longitude from a JSON object, each only when its
 * key is present; the coordinates are kept as the long values that getNum returns.
 */
package com.meltavex.camera.android.lbs.parser;

import com.meltavex.camera.utils.json.JsonObject;

public class LocateInfoData {
	
	public int needDeflect;
	
	/**
	 * GPS中的纬度
	 */
	public long latGps;
	/**
	 * GPS中的经度
	 */
	public long lonGps;
	
	
	private int locateType;
	
	public static LocateInfoData fromJson(final JsonObject json){
		
		LocateInfoData data = new LocateInfoData();
		
		if(json.containsKey("need2deflect")){
			data.needDeflect = (int)json.getNum("need2deflect");
		}
		
		if(json.containsKey("locate_type")){
			json.getNum("locate_type");
		}
		
		if(json.containsKey("lat_gps")){
			data.latGps = json.getNum("lat_gps");
		}
		
		if(json.containsKey("lon_gps")){
			data.lonGps = json.getNum("lon_gps");
		}
		
		return data;
	}

}
