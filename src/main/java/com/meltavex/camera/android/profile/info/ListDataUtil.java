/*
 * Converts a JSON array string of objects carrying "key" and "value" fields into a list of
 * "key:value" strings.
 */
package com.meltavex.camera.android.profile.info;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListDataUtil {
	private static String phoneLabel = "手机号码,";
	private static String msnLabel = "MSN号码,";
	private static String qqLabel = "QQ号码,";
	private static String websiteLabel = "个人网站,";

	private static String nameLabel = "姓名:";
	private static String genderLabel = "性别:";
	private static String birthdayLabel = "生日:";
	private static String hometownLabel = "家乡:";
	private static String locationLabel = "所在地:";

	private static String hobbyLabel = "爱好:";
	private static String sportLabel = "运动:";
	private static String musicLabel = "音乐:";
	private static String animeLabel = "动漫:";
	private static String gameLabel = "游戏:";
	private static String movieLabel = "电影:";
	private static String bookLabel = "书籍:";

	/**
	 * Returns a new list, empty for null or empty input; elements that are not objects are
	 * skipped, and a missing key or value reads as an empty string through optString, so
	 * {"key":"a"} yields "a:".
	 */
	public static ArrayList<String> parseKeyValueList(String input) {
		ArrayList<String> result = new ArrayList<String>();

		if (!TextUtils.isEmpty(input)) {

			try {
				JSONArray array = new JSONArray(input);
				int count = array.length();
				for (int i = 0; i < count; i++) {
					JSONObject item = array.optJSONObject(i);
					if (item != null) {
						String key = item.optString("key");
						String value = item.optString("value");
						String ret = key + ":" + value;
						// Drops only entries where both parts are empty, since then the joined
						// text is just the colon.
						if (!ret.equals(":")) {
							result.add(ret);
						}
					}
				}
			} catch (JSONException e) {
				// Only the JSONArray constructor can throw inside this block, so malformed input
				// is logged and an empty list is returned.
				e.printStackTrace();
			}
		}

		return result;
	}

}
