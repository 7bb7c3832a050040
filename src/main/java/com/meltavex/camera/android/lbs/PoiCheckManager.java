/*
 * Starts a nearby notice-count request unless one is in flight. It also needs either both
 * coordinates set or a locateInfo object. It then marks isChecking and passes a PoiCheckResponse
 * to ServiceProvider.
 */
package com.meltavex.camera.android.lbs;

import android.content.Context;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

public class PoiCheckManager {
	
	/**
	 * Set here and cleared in PoiCheckResponse.response. While it is true, checkNotice returns
	 * early.
	 */
	public static boolean isChecking = false;
	
	private static boolean checkPending;
	public static synchronized void checkNotice(long lat, long lon,int need2defect,
			JsonObject locateInfo, Context context, boolean isBackground, boolean isVisit) {
		
		Methods.logInfo(null, "==checkActivityNotice==="+isBackground);
		PoiCheckResponse poiCheckResponse = new PoiCheckResponse(new PoiCheckManager(), context, isBackground, isVisit);
		if(isChecking){
			return;
		}else{
			if(lat != 255000000 && lon!= 255000000){
				//有经纬度才能检查
			}else{
				if(locateInfo != null){
					//有locateinfo 也可以检查
				}else{
					return;
				}
			}
		}
			
		isChecking = true;
		Methods.logInfo(null, "==check activity notice==="+isBackground);
		// Note that lon is passed before lat.
		ServiceProvider.getNearbyActivityNoticeCount(locateInfo,lon,lat,need2defect, poiCheckResponse, false);
	}
}
