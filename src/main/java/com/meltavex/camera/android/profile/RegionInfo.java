/*
 * Holds a region's id, region id and province and city names. The object is filled from a JSON
 * string and written back out by toString under the same four keys, so toString output can be
 * passed to parseFromJsonString again.
 */
package com.meltavex.camera.android.profile;

import android.text.TextUtils;

import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

public class RegionInfo {
	/**
	 * -1 marks ids that have not been parsed yet.
	 */
	private long id = -1;
	public long regionId = -1;
	public String provinceName = "";
	public String cityName = "";

	private void parseFromJsonObject(JsonObject json) {
		if (json != null) {
			id = json.getNum("id");
			regionId = json.getNum("region_id");
			{
				// A missing name leaves the "" default in place, so the names are never null.
				String s = json.getString("province_name");
				if (s != null) {
					provinceName = s;
				}
			}
			{
				String s = json.getString("city_name");
				if (s != null) {
					cityName = s;
				}
			}
		}
	}

	public final void parseFromJsonString(String jsonString) {
		// An empty or null string, or one that parses to null, leaves every field unchanged.
		if (!TextUtils.isEmpty(jsonString)) {
			JsonObject obj = (JsonObject) JsonParser.parse(jsonString);
			if (obj != null) {
				parseFromJsonObject(obj);
			}
		}
	}

	@Override
	public String toString() {
		JsonObject json = new JsonObject();
		json.put("id", id);
		json.put("region_id", regionId);
		json.put("province_name", provinceName);
		json.put("city_name", cityName);
		return json.toJsonString();
	}



}
