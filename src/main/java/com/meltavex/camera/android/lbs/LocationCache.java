/*
 * Holds one location fix and reads or writes it in the "MY_PREF" preferences as a single
 * underscore-joined string. saveToPrefs may start a PoiCheckManager notice check afterwards.
 * loadFromPrefs marks a record valid only when it is at most five minutes old.
 */
package com.meltavex.camera.android.lbs;

import android.content.Context;
import android.content.SharedPreferences;

public class LocationCache {

	/**
	 * The value 255000000 means the coordinate is unset.
	 */
	public long lat = 255000000;
	public long lon = 255000000;
	public int need2deflect = 0;
	public long time = 0;
	/**一个标识, 如果isValid为true, 表示缓存中的值有效*/
	public boolean isValid = false;
	private static final String latLonTimeKey = "LatLonTime";
	 private static String prefLongClickTime = "pref_long_click_desktop_lbs_time";
	 private static String prefFirstVisit = "pref_first_visit";
	 private static String prefOldCityCode = "pref_old_city_code";
	 private static final String prefLastLoadTime = "pref_last_load_time";
	 private static String prefLastEntryTime = "pref_last_entry_time";
	  private static String[] keyList = {"lbslat", "lbslon", "lbslocateObj", "lbsneed2deflect", "needWait", "lbsuseCache"};
	 private static long validityMillis = 300000;//5分钟
	/**
	 * Synchronized on the class. An object with an unset coordinate is never written. commit
	 * finishes the write before any notice check starts.
	 */
	public static synchronized void saveToPrefs(LocationCache obj, Context context, boolean skipNoticeCheck){
		if (obj.lat == 255000000 || obj.lon == 255000000) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit();
		
		StringBuffer sb =  new StringBuffer();
        // The format is lat_lon_need2deflect_time. For example, lat 39900000, lon 116400000 and
        // need2deflect 1 give "39900000_116400000_1_" followed by the time.
        sb.append(obj.lat).append("_").append(obj.lon).append("_").append(obj.need2deflect).append("_").append(obj.time);
		editor.putString(latLonTimeKey, sb.toString());
		
		editor.commit();
		if (skipNoticeCheck) {
			return;
		}
		PoiCheckManager.checkNotice(obj.lat, obj.lon, obj.need2deflect, null, context, true, false);
	}

	/**
	 * If nothing is stored, or the split does not yield exactly four parts, it returns the
	 * defaults with isValid false. A non-numeric part throws NumberFormatException.
	 */
	public static LocationCache loadFromPrefs(Context context){
		LocationCache obj = new LocationCache();
		SharedPreferences  preferences = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
		
		String joinedString =  preferences.getString(latLonTimeKey, null);
		obj.isValid = false;
		if(joinedString != null){
			String[] parts = joinedString.split("_");
			if(parts != null && parts.length == 4){
				
				obj.lat = Long.valueOf(parts[0]).longValue();
				obj.lon = Long.valueOf(parts[1]).longValue();
				obj.need2deflect = Integer.valueOf(parts[2]);
				obj.time = Long.valueOf(parts[3]);
				long diff = System.currentTimeMillis() - obj.time;
				// validityMillis is 300000 ms. A record saved 200000 ms ago is valid, while one
				// saved 400000 ms ago is not. A future time gives a negative diff, which also
				// counts as valid.
				if(diff <= validityMillis){
					obj.isValid = true;
				}
				
			}
		}
		return obj;
	}

	@Override
	public String toString() {
		return "lat = "+lat + " lon = "+lon+" need2deflect "+need2deflect + "valid "+isValid;
	}

	private static int hoursLimit = 24;

}
