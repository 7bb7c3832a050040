package com.meltavex.camera.android.network.talk.db.orm.util;

import com.meltavex.camera.android.network.talk.db.orm.Model;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class ReflectionUtils {
	private ReflectionUtils() {
	}

	public static boolean isModel(Class<?> type) {
		return isSubclassOf(type, Model.class);
	}

	public static boolean isSubclassOf(Class<?> type, Class<?> superClass) {
		return type != null && superClass.isAssignableFrom(type) && type != superClass;
	}

	/**
	 * Joins the list into one stored string; read back with getArrayListFromString.
	 */
	public static String getStringFromArrayList(List<String> list) {
		return list == null ? null : new JSONArray(list).toString();
	}

	/**
	 * The list stored by getStringFromArrayList; empty for null or unreadable text.
	 */
	public static ArrayList<String> getArrayListFromString(String str) {
		ArrayList<String> list = new ArrayList<String>();
		if (str == null || str.length() == 0) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				list.add(array.isNull(i) ? null : array.getString(i));
			}
		} catch (JSONException e) {
			Log.e("Failed to read list " + str, e);
		}
		return list;
	}
}
