/*
 * Fetches big-emoticon ad entries from a network service, caches them as JSON in private
 * SharedPreferences, and decides whether an ad emoticon tab is shown. getEmotionAD parses the
 * response with parseEAData, then replaces the cached string through clearEAData and saveADData.
 * getCurrentAdEmotion reloads that cache through loadEmotionAdData and picks an entry whose
 * yyyyMMdd range contains today. updateEmotionAD compares that entry with the last icon display
 * day and the installed theme codes, then adds or removes the tab in EmotionComponent. Reflection
 * over EmotionAdData's declared fields maps entries to and from JSON, so field names are the JSON
 * keys.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.data.EmotionAdData;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.setting.APKDownloadManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表情广告管理类，用来：
 * 1. 获取 EmotionAdData 列表
 * 2. 根据当前的情况，决定是否展示表情广告
 * 
 */
public class EmotionAdvManager {

	/**
	 * One day in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000.
	 */
	public static final long GET_EMOTION_AD_INTERVAL = 1000 * 60 * 60 * 24;

	private static List<String> installedBigEmotionList;

	/**
	 * Overwritten by each successful fetch, and set to null when the response holds no entries.
	 */
	public static EmotionAdData[] emotionAdData = null;

	public static boolean showEmotionAdIcon = false;

	/**
	 * 初始化获取表情广告
	 */
	public static void getEmotionAD() {
		// The fetch timestamp below is written after this call whether or not the callback ever
		// receives a valid response.
		ServiceProvider.getBigEmoticons(new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue response) {
				if(response instanceof JsonObject) {
					JsonObject jsonObject = (JsonObject)response;
					if(Methods.noError(req, jsonObject)) {
						emotionAdData = parseEAData(jsonObject);

						if (emotionAdData != null) {
							// Because this runs only for a non-null result, an empty or unparsable
							// response leaves the previous cache in place.
							clearEAData();
							saveADData(emotionAdData);
						}
					}
				}
			}
		}, false, false);
		// 储存一下获取广告的时间
		SharedPreferences prefs = RenrenApplication.getContext().getSharedPreferences(EmotionAdvManager.class.getSimpleName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("last_get_emotion_ad_time", System.currentTimeMillis()).commit();
	}

	/**
	 * 根据当前的系统时间来看有没有对应的表情
	 * 
	 * @return 对应的 EmotionAdData
	 */
	public static EmotionAdData getCurrentAdEmotion() {
		EmotionAdData adEmotion = null;
		EmotionAdData emotionAdEntres[] = loadEmotionAdData();
		if (emotionAdEntres == null) {
			return null;
		}

		int currentAdlength = emotionAdEntres.length;
		Date currentDateAD = new Date(System.currentTimeMillis());
		DateFormat dateFormatAD = new SimpleDateFormat("yyyyMMdd");
		// Today becomes an eight-digit yyyyMMdd number, so start_time and end_time must hold the
		// same form for numeric order to match calendar order.
		long currentTimeAD = Long.parseLong(dateFormatAD.format(currentDateAD));

		for (int t = 0; t < currentAdlength; t++) {
			Methods.logTrace(null, "lcz", "ad-emotion i = " + t + "starttime = " + emotionAdEntres[t].start_time + "end_time = " + emotionAdEntres[t].end_time + "icon_url = " + emotionAdEntres[t].icon_url
					+ "emoticon_url = " + emotionAdEntres[t].emoticon_url);
			// Both ends are inclusive, and the loop does not stop, so when ranges overlap the last
			// matching entry in the array wins.
			if (currentTimeAD >= emotionAdEntres[t].start_time && currentTimeAD <= emotionAdEntres[t].end_time) {
				adEmotion = emotionAdEntres[t];
			}
		}

		return adEmotion;
	}

	/**
	 * 更新表情列表，同步数据
	 * 
	 * @param emotionAdEntry
	 * @param oneDayFree
	 * @return 是否可以展示广告
	 */
	public static boolean updateEmotionAD(EmotionAdData emotionAdEntry, boolean oneDayFree) {
		boolean isShow = false;
		if (emotionAdEntry == null) {
			EmotionComponent.removeAdEmotion();
		} else {
			SharedPreferences prefs = RenrenApplication.getContext().getSharedPreferences(EmotionAdvManager.class.getSimpleName(), Context.MODE_PRIVATE);
			// With nothing stored, -1 ms formats to a day around the epoch, so any later
			// start_time counts as new.
			long lastTimeShowADIocn = prefs.getLong("last_show_emotion_ad_icon_time", -1);

			Date currentDateAD = new Date(lastTimeShowADIocn);
			DateFormat dateFormatAD = new SimpleDateFormat("yyyyMMdd");
			long lastTimeShowTag = Long.parseLong(dateFormatAD.format(currentDateAD));

			// The ad counts as new only if it starts on a later day than the last recorded icon
			// display; adEmotionSelected is then reset to false.
			if (emotionAdEntry.start_time > lastTimeShowTag) {
				isShow = true;
				EmotionComponent.adEmotionSelected = false;
			}

			APKDownloadManager.getInstance();
			installedBigEmotionList = APKDownloadManager.getInstalledThemeCodes();
			// An installed theme code equal to the ad's emoticon_id hides the ad, even when it is
			// new.
			for (String code : installedBigEmotionList) {
				if (code.equals(String.valueOf(emotionAdEntry.emoticon_id))) {
					isShow = false;
				}
			}

			if (isShow) {
				// 显示广告
				if (oneDayFree) {
					EmotionComponent.addEmotionType(1, new EmotionComponent$EmotionType("adEmotion", false));
				} else {
					EmotionComponent.addEmotionType(2, new EmotionComponent$EmotionType("adEmotion", false));
				}
			} else {
				// 不显示广告
				EmotionComponent.removeAdEmotion();
			}

		}

		return isShow;
	}

	static void clearEAData() {
		SharedPreferences prefs = RenrenApplication.getContext().getSharedPreferences(EmotionAdvManager.class.getSimpleName(), Context.MODE_PRIVATE);
		String emotionAdId = EmotionAdvManager.class.getSimpleName();
		// Stores an empty string under the key equal to the class's simple name; loadEmotionAdData
		// treats empty as no cache.
		prefs.edit().putString(emotionAdId, "").commit();
	}

	static void saveADData(EmotionAdData[] emotionAdEntres) {
		if (emotionAdEntres == null) {
			return;
		}

		int emotion_ad_count = emotionAdEntres.length;
		if (emotion_ad_count == 0) {
			return;
		}

		// Stored shape is {"count": n, "big_Emoticons": [{fieldName: value, ...}, ...]}, which
		// parseEAData reads back.
		try {
			JSONObject jsonWhole = new JSONObject();
			jsonWhole.put("count", emotion_ad_count);
			JSONArray array = new JSONArray();
			int i = 0;

			for (i = 0; i < emotion_ad_count; i++) {
				JSONObject ea = new JSONObject();
				// getDeclaredFields includes private fields, hence setAccessible before reading
				// each one.
				Field[] fields = EmotionAdData.class.getDeclaredFields();
				int count = fields.length;
				EmotionAdData eaData = emotionAdEntres[i];

				for (int j = 0; j < count; j++) {
					Field field = fields[j];
					field.setAccessible(true);
					ea.put(field.getName(), field.get(eaData));
				}
				array.put(ea);
			}

			jsonWhole.put("big_Emoticons", array);
			SharedPreferences prefs = RenrenApplication.getContext().getSharedPreferences(EmotionAdvManager.class.getSimpleName(), Context.MODE_PRIVATE);
			String emotionAdId = EmotionAdvManager.class.getSimpleName();
			prefs.edit().putString(emotionAdId, jsonWhole.toString()).commit();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when big_Emoticons is missing or empty; if an exception is caught partway, the
	 * array is returned with the remaining slots null.
	 */
	static EmotionAdData[] parseEAData(JsonObject jsonObject) {
		EmotionAdData[] emotionAdEntres = null;
		try {
			jsonObject.getNum("count");

			JsonArray jsonArray = jsonObject.getJsonArray("big_Emoticons");

			if (jsonArray != null) {
				int emotion_ad_count_verify = jsonArray.size();
				if (emotion_ad_count_verify != 0) {
					emotionAdEntres = new EmotionAdData[emotion_ad_count_verify];
					for (int i = 0; i < emotion_ad_count_verify; i++) {
						// Each element is re-serialized and parsed with org.json so opt can look
						// up keys by field name.
						JSONObject ea = new JSONObject(jsonArray.get(i).toJsonString());
						Field[] fields = EmotionAdData.class.getDeclaredFields();
						int count = fields.length;
						EmotionAdData eae = EmotionAdData.class.newInstance();
						for (int j = 0; j < count; j++) {
							Field field = fields[j];
							field.setAccessible(true);

							Object obj = ea.opt(field.getName());
							// Keys absent from the JSON leave the field at its default; String
							// fields get toString so numeric JSON values still fit, and other
							// fields receive the value as org.json produced it.
							if (obj != null) {
								if (field.getType().equals(String.class)) {
									field.set(eae, obj.toString());
								} else {
									field.set(eae, obj);
								}
							}
						}
						emotionAdEntres[i] = eae;
					}
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return emotionAdEntres;
	}

	private static EmotionAdData[] loadEmotionAdData() {
		EmotionAdData[] emotionAdEntres = null;
		SharedPreferences prefs = RenrenApplication.getContext().getSharedPreferences(EmotionAdvManager.class.getSimpleName(), Context.MODE_PRIVATE);
		String emotionAdId = EmotionAdvManager.class.getSimpleName();
		// A null or empty cached string yields null without parsing.
		String data = prefs.getString(emotionAdId, null);
		if (!TextUtils.isEmpty(data)) {
			JsonObject jsonObject = JsonObject.parseObject(data);
			if (jsonObject != null) {
				emotionAdEntres = parseEAData(jsonObject);
			}
		}
		return emotionAdEntres;
	}

}
