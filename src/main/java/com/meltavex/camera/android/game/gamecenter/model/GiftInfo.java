/*
 * Holds one gift package for a game: its id, name, content, usage text, banner, the user's code
 * count and the user's code. parseList builds one GiftInfo per array element, in array order.
 * selectedIndex starts at -1 until a caller sets it.
 */
package com.meltavex.camera.android.game.gamecenter.model;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏礼包信息
 */
public class GiftInfo {

	public int packageId;
	public String packageName;
	public String content;

	public String packageUsage;
	public String bannerUrl;

	public int codeCountByUser;
	public String code;
	private String extra;

	public int selectedIndex = -1;
	private int sortOrder;
	private int state;
	private int status;
	private long endTime;
	private long startTime;
	private long expireTime;

	public static List<GiftInfo> parseList(JsonArray jsonArray) {
		List<GiftInfo> infos = new ArrayList<GiftInfo>();
		for (int i = 0; i < jsonArray.size(); i++) {
			// Each element must be a JsonObject, since any other type makes the cast throw
			// ClassCastException.
			JsonObject jsonObject = (JsonObject) jsonArray.get(i);
			GiftInfo info = new GiftInfo();
			jsonObject.getNum("app_id");
			jsonObject.getString("app_name");
			// The numeric id is narrowed to int, keeping only its low 32 bits, and so is
			// code_count_by_user.
			info.packageId = (int) jsonObject.getNum("package_id");
			info.packageName = jsonObject.getString("package_name");
			info.content = jsonObject.getString("content");
			info.packageUsage = jsonObject.getString("package_usage");
			info.bannerUrl = jsonObject.getString("banner_url");
			jsonObject.getNum("order_num");
			jsonObject.getNum("os");
			jsonObject.getNum("create_time");
			jsonObject.getNum("code_count");
			jsonObject.getNum("code_unused_count");
			info.codeCountByUser = (int) jsonObject
					.getNum("code_count_by_user");
			info.code = jsonObject.getString("code");
			infos.add(info);
		}
		return infos;
	}

}
