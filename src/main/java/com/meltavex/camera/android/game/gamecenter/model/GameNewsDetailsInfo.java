/*
 * Holds the details of one game-news message: title, content, banners, H5 address, ordering and
 * display fields, on top of the base game info. The static parse method builds a new instance from
 * one JSON object. The download URL gets the session token current at parse time and a fixed
 * tracking value appended.
 */
package com.meltavex.camera.android.game.gamecenter.model;

import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

/**
 * 游戏周边的详情信息
 */
public class GameNewsDetailsInfo extends GameBaseInfo {

	private static final long serialVersionUID = 1L;

	public String title;
	public String content;
	public long type;
	public String h5Url;
	public long os;
	public String bannerUrl;
	public long messageId;
	private String messageTime;
	public String indexBanner;
	private long orderNum;
	private long appPageId;
	private long bannerStatus;

	public String iconUrl4;

	/**
	 * 解析返回的json数据
	 */
	public static GameNewsDetailsInfo parse(JsonObject jsonObject) {
		GameNewsDetailsInfo info = new GameNewsDetailsInfo();
		info.messageId = jsonObject.getNum("message_id");
		info.appId = jsonObject.getNum("app_id");
		info.appPageId = jsonObject.getNum("app_page_id");
		info.title = jsonObject.getString("title");
		info.content = jsonObject.getString("content");
		// type and os are long fields, but the value passes through int first, so anything outside
		// the int range wraps: 2^32 + 5 is stored as 5.
		info.type = (int) jsonObject.getNum("type");
		info.h5Url = jsonObject.getString("h5url");
		info.os = (int) jsonObject.getNum("os");
		info.orderNum = jsonObject.getNum("order_num");
		info.bannerUrl = jsonObject.getString("banner_url");
		info.bannerStatus = jsonObject.getNum("banner_status");
		info.iconUrl4 = jsonObject.getString("icon");
		info.packageName = jsonObject.getString("package_name");
		info.downloadUrl = jsonObject.getString("download_url") + "&sid="
				+ Variables.accessToken + "&pt=100020010";
		info.name = jsonObject.getString("app_name");
		info.md5 = jsonObject.getString("md5");
		info.indexBanner = jsonObject.getString("index_banner");
		// The message time is stored as the raw string from the response, not converted to a
		// number.
		info.messageTime = jsonObject.getString("message_time");
		return info;
	}
}
