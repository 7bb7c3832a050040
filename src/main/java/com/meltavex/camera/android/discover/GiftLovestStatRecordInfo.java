/*
 * Builds a user record for a gift statistics entry from a JSON object and returns null for null
 * input. Id, name and head URL are read directly. The star, red host and live VIP values come from
 * optional nested objects and stay 0 or null when those objects are absent.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.utils.json.JsonObject;

class GiftLovestStatRecordInfo {
	public static GiftLovestStatRecordInfo parse(JsonObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}

		GiftLovestStatRecordInfo user = new GiftLovestStatRecordInfo();

		user.userId = (int) jsonObject.getNum("userId");
		user.userName = jsonObject.getString("userName");
		user.headUrl = jsonObject.getString("userHeadUrl");

		if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
			// getNum with 0L yields 0 when a flag key is missing inside a present object, and each
			// result is narrowed to int.
			user.star = (int) jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0L);
			user.redHostFlag = (int) jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0L);
		}

		if (jsonObject.containsKey("liveVipInfo")) {
			JsonObject liveVipInfo = jsonObject.getJsonObject("liveVipInfo");
			user.liveVipState = (int) liveVipInfo.getNum("liveVipState", 0L);
			user.liveVipLogo = liveVipInfo.getString("liveVipLogo");
		}
		return user;
	}

	public int userId;
	public String userName;
	public String headUrl;
	public int liveVipState;
	public String liveVipLogo;
	public int star;
	public int redHostFlag;
}
