/*
 * Holds the URLs of one photo parsed from a JSON object. parseCommonJson, parsePicJson and
 * parseUserHeadJson each read a different key scheme, and all of them assign only mainUrl, which
 * stays the empty string when its key is absent.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;

public class NewPhoto implements Serializable {
	private static int defaultType = 1;

	private String tinyUrl;
	private String largeUrl;
	public String mainUrl = "";
	private String originUrl;
	private long id;
	private static int staticCounter = 0;
	private int type;

	/**
	 * A null object leaves mainUrl unchanged. Of the keys read, only main_url is stored.
	 */
	public final void parseCommonJson(JsonObject obj) {
		if (obj != null) {
			obj.getNum("id");
			if (obj.containsKey("main_url")) {
				mainUrl = obj.getString("main_url");
			}
			if (obj.containsKey("tiny_url")) {
				obj.getString("tiny_url");
			}
			if (obj.containsKey("large_url")) {
				obj.getString("large_url");
			}
			if (obj.containsKey("origin_url")) {
				obj.getString("origin_url");
			}

		}
	}

	/**
	 * Has no null check, so callers must pass a non-null object.
	 */
	public final void parseUserHeadJson(JsonObject obj) {
		if (obj.containsKey("user_head_url")) {
			obj.toString();
			mainUrl = obj.getString("user_head_url");
		}
	}

	/**
	 * Same as parseCommonJson, but with keys prefixed with pic_.
	 */
	public final void parsePicJson(JsonObject obj) {
		if (obj != null) {
			obj.getNum("pic_id");
			if (obj.containsKey("pic_main_url")) {
				mainUrl = obj.getString("pic_main_url");
			}
			if (obj.containsKey("pic_tiny_url")) {
				obj.getString("pic_tiny_url");
			}
			if (obj.containsKey("pic_large_url")) {
				obj.getString("pic_large_url");
			}
			if (obj.containsKey("pic_origin_url")) {
				obj.getString("pic_origin_url");
			}

		}
	}

}
