/*
 * Parses remind tips from JSON and picks one whose time window contains the current moment from
 * the shared tipBitmaps map. parseTips only builds tips and does not store them in the map.
 * findActiveTip and getBitmap both lock the map object itself, so any code that changes the map
 * needs the same lock for these reads to stay consistent.
 */
package com.meltavex.camera.android.FestivalActivityRemind;

import android.graphics.Bitmap;

import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FestivalActivityRemindManager {
	public static Map<FestivalActivityRemindTip, Bitmap> tipBitmaps;
	private static String tipKeyPrefix = "festival_activity_show_tip_";
	
	/**
	 * Returns an empty list, never null, when "activityRemindList" is missing. The id is narrowed
	 * with an int cast.
	 */
	public static List<FestivalActivityRemindTip> parseTips(JsonObject jsonObject) {
		List<FestivalActivityRemindTip> tips = new ArrayList<FestivalActivityRemindTip>();
		JsonObject jsonTips[] = JsonParser.getJsonObjectArray(jsonObject, "activityRemindList") ;
		if (jsonTips != null) {
			for (int i = 0; i < jsonTips.length; ++i) {
				FestivalActivityRemindTip tip = new FestivalActivityRemindTip();
				tip.id = (int)jsonTips[i].getNum("id");
				tip.actUrl = jsonTips[i].getString("actUrl");
				tip.picUrl = jsonTips[i].getString("picUrl");
				tip.startTime = jsonTips[i].getNum("startTime");
				tip.endTime = jsonTips[i].getNum("endTime");
				tips.add(tip);
			}
		}
		
		return tips;
	}
	
	/**
	 * The first matching key in the map's iteration order wins, so with several active tips the
	 * choice depends on that order. Returns null when the map is null or no tip matches.
	 */
	public static FestivalActivityRemindTip findActiveTip() {
		FestivalActivityRemindTip activeTip = null;
		if (tipBitmaps == null) {
			return activeTip;
		}
		
		synchronized (tipBitmaps) {
			for (FestivalActivityRemindTip tip : tipBitmaps.keySet()) {
				if (tip != null && !tip.dismissed && isActive(tip)) {
					activeTip = tip;
					break;
				}
			}
		}
		
		return activeTip;
		
	}
	
	/**
	 * The window includes the start and excludes the end, in epoch milliseconds. With startTime
	 * 1000 and endTime 2000, now = 1000 is active and now = 2000 is not.
	 */
	private static boolean isActive(FestivalActivityRemindTip tip) {
		long now = System.currentTimeMillis();
		if (tip.startTime <= now && tip.endTime > now) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Precondition: tipBitmaps must be non-null, because synchronizing on null throws
	 * NullPointerException.
	 */
	private static Bitmap getBitmap(FestivalActivityRemindTip tip) {
		synchronized (tipBitmaps) {
			return tipBitmaps.get(tip);
		}
	}
}
