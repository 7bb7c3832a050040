/*
 * Builds a LoginFreeItem from one JSON user object, copying id, name, avatar URL and phone, and
 * the optional display name, photo count and photo list only when their keys exist. parse returns
 * null rather than an item whose user name is empty or missing, so callers must check for null.
 */
package com.meltavex.camera.android.loginfree;

import android.text.TextUtils;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

public class LoginFreeFactory {
	public static LoginFreeItem parse(JsonObject jsonObject) {
		LoginFreeItem item = new LoginFreeItem();
		item.setUserId(jsonObject.getNum("user_id"));
		item.setUserName(jsonObject.getString("user_name"));
		item.setHeadUrl(jsonObject.getString("head_url"));
		item.setPhoneNumber(jsonObject.getString("phone_number"));
		String type = jsonObject.getString("type");
		if (jsonObject.containsKey("renren_name")) {
			item.renrenName = jsonObject.getString("renren_name");
		}

		if (jsonObject.containsKey("all_latest_photo_count")) {
			item.photoCount = (int) jsonObject.getNum("all_latest_photo_count");
		}
		// photos stays null, not empty, when photo_list is absent; each array element is cast to
		// JsonObject and mapped to a PhotoInfo from id, album_id and img_main, in array order.
		JsonArray photoArray = null;
		if (jsonObject.containsKey("photo_list")) {
			photoArray = jsonObject.getJsonArray("photo_list");
		}
		if (photoArray != null) {
			item.photos = new ArrayList<LoginFreeItem.PhotoInfo>();
			for (int i = 0; i < photoArray.size(); i++) {
				JsonObject photoObject = (JsonObject) photoArray.get(i);
				LoginFreeItem.PhotoInfo info = new LoginFreeItem.PhotoInfo();
				info.photoId = photoObject.getNum("id");
				info.albumId = photoObject.getNum("album_id");
				info.url = photoObject.getString("img_main");
				item.photos.add(info);
			}
		}

		return TextUtils.isEmpty(item.getUserName()) ? null : item;
	}
}
