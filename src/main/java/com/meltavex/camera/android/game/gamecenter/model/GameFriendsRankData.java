/*
 * Holds one row of a friends ranking: rank, user name, avatar URL and score, all as display
 * strings. They default to "1", empty and "0分" until filled. fromJson copies the name, avatar and
 * mark from one JSON object and leaves rank at its default.
 */
package com.meltavex.camera.android.game.gamecenter.model;

import com.meltavex.camera.utils.json.JsonObject;

/**
 * 好友排行榜
 */
public class GameFriendsRankData {
	public String rank = "1";
	public String userName = "";
	public String headUrl = "";
	public String score = "0分";
	private int index;

	/**
	 * 解析返回的json数据
	 * 
	 * @param jsonObject
	 * @return
	 */
	private static GameFriendsRankData fromJson(JsonObject jsonObject) {
		GameFriendsRankData gameFriendsRankData = new GameFriendsRankData();
		gameFriendsRankData.userName = jsonObject
				.getString("user_name");
		gameFriendsRankData.headUrl = jsonObject.getString(
				"head_url");
		jsonObject.getNum("user_id");
		gameFriendsRankData.score = jsonObject
				.getString("mark");

		return gameFriendsRankData;
	}
}
