package com.meltavex.camera.android.news;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonNum;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Converts news JSON objects into NewsItem instances and joins JSON arrays into comma strings.
 */
public class NewsFactory {
	private String TAG;

	/**
	 * Writes two entries per element. The first is "1" when redFlag is 1, otherwise the value
	 * under key "0". The second is "6" when zhuboFlag is 6, otherwise the key "0" value. For
	 * example, [{redFlag:1, zhuboFlag:6}] gives "1,6".
	 */
	private static String formatVipInfo(JsonArray vipInfos) {
		StringBuffer joined = new StringBuffer("");
		for (int i = 0; i < vipInfos.size(); i++) {
			JsonObject vipInfo = (JsonObject) vipInfos.get(i);
			if (vipInfo.getNum("redFlag") == 1L)
				joined.append("1,");
			else
				joined.append(vipInfo.getString("0")).append(
						",");
			if (vipInfo.getNum("zhuboFlag") == 6L)
				joined.append("6,");
			else
				joined.append(vipInfo.getString("0")).append(
						",");
		}
		// Removes the trailing comma. An empty array gives "".
		if (vipInfos.size() > 0)
			joined.deleteCharAt(-1 + joined.length());
		return joined.toString();
	}

	/**
	 * Joins the elements with commas, so [1,2,3] gives "1,2,3" and an empty array gives "".
	 */
	public static String joinArray(JsonArray array) {
		StringBuffer joined = new StringBuffer("");
		for (int i = 0; i < array.size(); i++)
			joined.append(array.get(i)).append(",");
		if (array.size() > 0)
			joined.deleteCharAt(-1 + joined.length());
		return joined.toString();
	}

	public static NewsItem parseNewsItem(JsonObject json) {
		NewsItem item = new NewsItem();
		JsonValue idValue = json.getJsonValue("id");
		// An array id takes its first element as id, and idList keeps a trailing comma: [5,7]
		// gives id 5 and idList "5,7,". A plain number gives idList "5" with no comma.
		if ((idValue instanceof JsonArray)) {
			item.id = Long.parseLong(((JsonArray) idValue)
					.get(0).toString());
			String str = "";
			for (int i = 0; i < ((JsonArray) idValue).size(); i++)
				str = str
						+ Long.parseLong(((JsonArray) idValue).get(i)
								.toString()) + ",";
			item.idList = str;
		} else {
			item.id = ((JsonNum) idValue)
					.getValue();
			item.idList = ("" + item.id);
		}
		item.type = (int) json.getNum("type");
		item.userId = joinArray(json.getJsonArray("user_id"));
		item.userName = joinArray(json
				.getJsonArray("user_name"));
		item.headUrl = joinArray(json
				.getJsonArray("head_url"));
		if (json.containsKey("userVipInfo"))
			item.vipInfo = formatVipInfo(json
					.getJsonArray("userVipInfo"));
		item.time = json.getNum("time");
		// For type 543, the source id comes from the string photo_id, which must parse as a long.
		if (item.type == 543)
			item.sourceId = Long.parseLong(json
					.getString("photo_id"));
		else
			item.sourceId = json.getNum("source_id");
		item.ownerId = json.getNum("owner_id");
		item.ownerName = json.getString("owner_name");
		// Types 300070 and 400158 read new_prefix and new_sufix instead of prefix and sufix.
		if ((item.type == 300070) || (item.type == 400158))
			item.prefix = json.getString("new_prefix");
		else
			item.prefix = json.getString("prefix");
		item.title = json.getString("title");
		if ((item.type == 300070) || (item.type == 400158))
			item.suffix = json.getString("new_sufix");
		else
			item.suffix = json.getString("sufix");
		item.brief = json.getString("brief");
		item.latest = (int) json.getNum("latest");
		item.userCount = (int) json.getNum("user_count");
		if (json.containsKey("news_source")) {
			JsonObject sourceJson = json
					.getJsonObject("news_source");
			NewsSource newsSource = new NewsSource();
			// thumb_url is stored via setSourceName and comment_content via setSourceUrl.
			if (sourceJson.containsKey("thumb_url"))
				newsSource.setSourceName(sourceJson
						.getString("thumb_url"));
			if (sourceJson.containsKey("comment_content"))
				newsSource.setSourceUrl(sourceJson
						.getString("comment_content"));
			item.newsSource = newsSource;
		}
		// Optional keys that are absent leave the NewsItem constructor defaults in place.
		if (json.containsKey("source_type"))
			item.sourceType = json.getString("source_type");
		if (json.containsKey("source_content"))
			item.sourceContent = json
					.getString("source_content");
		if (json.containsKey("to_id"))
			item.toId = json.getNum("to_id");
		if (json.containsKey("to_name"))
			item.toName = json.getString("to_name");
		if (json.containsKey("group_id"))
			item.groupId = json.getNum("group_id");
		if (json.containsKey("album_id"))
			item.albumId = json.getNum("album_id");
		if (json.containsKey("floor"))
			item.floor = json.getNum("floor");
		//分享动态
		if(json.containsKey("share_id"))
			item.shareId = json.getNum("share_id");
		if(json.containsKey("source_owner_id"))
			item.sourceOwnerId = json.getNum("source_owner_id");
		if(json.containsKey("share_time"))
			item.shareTime = json.getNum("share_time");
		if(json.containsKey("share_name"))
			item.shareName = json.getString("share_name");
		if(json.containsKey("share_img"))
			item.shareImg = json.getString("share_img");
		
		//sns打赏
		if(json.containsKey("reward_amount")) {
			item.rewardAmount = json.getString("reward_amount");
		}
		//点赞
		if(json.containsKey("like_count")) {
			item.likeCount = (int)json.getNum("like_count");
		}
		if (json.containsKey("gift_name")) {
			item.giftName = json.getString("gift_name");
		}
		if (json.containsKey("gift_count")) {
			item.giftCount = json.getString("gift_count");
		}
		return item;
	}

	/**
	 * Unlike parseNewsItem, this takes the last array element, so [5,7] gives 7. An empty array
	 * gives 0.
	 */
	public static long parseNewsId(JsonObject json) {
		long l = 0L;
		JsonValue idValue = json.getJsonValue("id");
		if ((idValue instanceof JsonArray)) {
			int i = ((JsonArray) idValue).size();
			if (i > 0)
				l = Long
						.parseLong(((JsonArray) idValue).get(i - 1)
								.toString());
		} else {
			l = ((JsonNum) idValue).getValue();
		}
		return l;
	}

	private static JsonArray splitToStringArray(
			String text) {
		JsonArray array = new JsonArray();
		// String.split drops trailing empty strings, so "a,b," yields two elements. An empty input
		// yields one empty element.
		String[] parts = text.split(",");
		for (int i = 0; i < parts.length; i++)
			array.add(parts[i]);
		return array;
	}

	private static JsonArray splitToNumArray(
			String text) {
		JsonArray array = new JsonArray();
		String[] parts = text.split(",");
		for (int i = 0; i < parts.length; i++)
			array.add(new JsonNum(Long.parseLong(parts[i])));
		return array;
	}
}
