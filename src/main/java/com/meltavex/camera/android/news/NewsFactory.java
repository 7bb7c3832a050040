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
	private static String formatVipInfo(JsonArray paramJsonArray) {
		StringBuffer localStringBuffer = new StringBuffer("");
		for (int i = 0; i < paramJsonArray.size(); i++) {
			JsonObject localJsonObject = (JsonObject) paramJsonArray.get(i);
			if (localJsonObject.getNum("redFlag") == 1L)
				localStringBuffer.append("1,");
			else
				localStringBuffer.append(localJsonObject.getString("0")).append(
						",");
			if (localJsonObject.getNum("zhuboFlag") == 6L)
				localStringBuffer.append("6,");
			else
				localStringBuffer.append(localJsonObject.getString("0")).append(
						",");
		}
		// Removes the trailing comma. An empty array gives "".
		if (paramJsonArray.size() > 0)
			localStringBuffer.deleteCharAt(-1 + localStringBuffer.length());
		return localStringBuffer.toString();
	}

	/**
	 * Joins the elements with commas, so [1,2,3] gives "1,2,3" and an empty array gives "".
	 */
	public static String joinArray(JsonArray paramJsonArray) {
		StringBuffer localStringBuffer = new StringBuffer("");
		for (int i = 0; i < paramJsonArray.size(); i++)
			localStringBuffer.append(paramJsonArray.get(i)).append(",");
		if (paramJsonArray.size() > 0)
			localStringBuffer.deleteCharAt(-1 + localStringBuffer.length());
		return localStringBuffer.toString();
	}

	public static NewsItem parseNewsItem(JsonObject paramJsonObject) {
		NewsItem localNewsItem = new NewsItem();
		JsonValue localJsonValue = paramJsonObject.getJsonValue("id");
		// An array id takes its first element as id, and idList keeps a trailing comma: [5,7]
		// gives id 5 and idList "5,7,". A plain number gives idList "5" with no comma.
		if ((localJsonValue instanceof JsonArray)) {
			localNewsItem.id = Long.parseLong(((JsonArray) localJsonValue)
					.get(0).toString());
			String str = "";
			for (int i = 0; i < ((JsonArray) localJsonValue).size(); i++)
				str = str
						+ Long.parseLong(((JsonArray) localJsonValue).get(i)
								.toString()) + ",";
			localNewsItem.idList = str;
		} else {
			localNewsItem.id = ((JsonNum) localJsonValue)
					.getValue();
			localNewsItem.idList = ("" + localNewsItem.id);
		}
		localNewsItem.type = (int) paramJsonObject.getNum("type");
		localNewsItem.userId = joinArray(paramJsonObject.getJsonArray("user_id"));
		localNewsItem.userName = joinArray(paramJsonObject
				.getJsonArray("user_name"));
		localNewsItem.headUrl = joinArray(paramJsonObject
				.getJsonArray("head_url"));
		if (paramJsonObject.containsKey("userVipInfo"))
			localNewsItem.vipInfo = formatVipInfo(paramJsonObject
					.getJsonArray("userVipInfo"));
		localNewsItem.time = paramJsonObject.getNum("time");
		// For type 543, the source id comes from the string photo_id, which must parse as a long.
		if (localNewsItem.type == 543)
			localNewsItem.sourceId = Long.parseLong(paramJsonObject
					.getString("photo_id"));
		else
			localNewsItem.sourceId = paramJsonObject.getNum("source_id");
		localNewsItem.ownerId = paramJsonObject.getNum("owner_id");
		localNewsItem.ownerName = paramJsonObject.getString("owner_name");
		// Types 300070 and 400158 read new_prefix and new_sufix instead of prefix and sufix.
		if ((localNewsItem.type == 300070) || (localNewsItem.type == 400158))
			localNewsItem.prefix = paramJsonObject.getString("new_prefix");
		else
			localNewsItem.prefix = paramJsonObject.getString("prefix");
		localNewsItem.title = paramJsonObject.getString("title");
		if ((localNewsItem.type == 300070) || (localNewsItem.type == 400158))
			localNewsItem.suffix = paramJsonObject.getString("new_sufix");
		else
			localNewsItem.suffix = paramJsonObject.getString("sufix");
		localNewsItem.brief = paramJsonObject.getString("brief");
		localNewsItem.latest = (int) paramJsonObject.getNum("latest");
		localNewsItem.userCount = (int) paramJsonObject.getNum("user_count");
		if (paramJsonObject.containsKey("news_source")) {
			JsonObject localJsonObject = paramJsonObject
					.getJsonObject("news_source");
			NewsSource localNewsSource = new NewsSource();
			// thumb_url is stored via setSourceName and comment_content via setSourceUrl.
			if (localJsonObject.containsKey("thumb_url"))
				localNewsSource.setSourceName(localJsonObject
						.getString("thumb_url"));
			if (localJsonObject.containsKey("comment_content"))
				localNewsSource.setSourceUrl(localJsonObject
						.getString("comment_content"));
			localNewsItem.newsSource = localNewsSource;
		}
		// Optional keys that are absent leave the NewsItem constructor defaults in place.
		if (paramJsonObject.containsKey("source_type"))
			localNewsItem.sourceType = paramJsonObject.getString("source_type");
		if (paramJsonObject.containsKey("source_content"))
			localNewsItem.sourceContent = paramJsonObject
					.getString("source_content");
		if (paramJsonObject.containsKey("to_id"))
			localNewsItem.toId = paramJsonObject.getNum("to_id");
		if (paramJsonObject.containsKey("to_name"))
			localNewsItem.toName = paramJsonObject.getString("to_name");
		if (paramJsonObject.containsKey("group_id"))
			localNewsItem.groupId = paramJsonObject.getNum("group_id");
		if (paramJsonObject.containsKey("album_id"))
			localNewsItem.albumId = paramJsonObject.getNum("album_id");
		if (paramJsonObject.containsKey("floor"))
			localNewsItem.floor = paramJsonObject.getNum("floor");
		//分享动态
		if(paramJsonObject.containsKey("share_id"))
			localNewsItem.shareId = paramJsonObject.getNum("share_id");
		if(paramJsonObject.containsKey("source_owner_id"))
			localNewsItem.sourceOwnerId = paramJsonObject.getNum("source_owner_id");
		if(paramJsonObject.containsKey("share_time"))
			localNewsItem.shareTime = paramJsonObject.getNum("share_time");
		if(paramJsonObject.containsKey("share_name"))
			localNewsItem.shareName = paramJsonObject.getString("share_name");
		if(paramJsonObject.containsKey("share_img"))
			localNewsItem.shareImg = paramJsonObject.getString("share_img");
		
		//sns打赏
		if(paramJsonObject.containsKey("reward_amount")) {
			localNewsItem.rewardAmount = paramJsonObject.getString("reward_amount");
		}
		//点赞
		if(paramJsonObject.containsKey("like_count")) {
			localNewsItem.likeCount = (int)paramJsonObject.getNum("like_count");
		}
		if (paramJsonObject.containsKey("gift_name")) {
			localNewsItem.giftName = paramJsonObject.getString("gift_name");
		}
		if (paramJsonObject.containsKey("gift_count")) {
			localNewsItem.giftCount = paramJsonObject.getString("gift_count");
		}
		return localNewsItem;
	}

	/**
	 * Unlike parseNewsItem, this takes the last array element, so [5,7] gives 7. An empty array
	 * gives 0.
	 */
	public static long parseNewsId(JsonObject paramJsonObject) {
		long l = 0L;
		JsonValue localJsonValue = paramJsonObject.getJsonValue("id");
		if ((localJsonValue instanceof JsonArray)) {
			int i = ((JsonArray) localJsonValue).size();
			if (i > 0)
				l = Long
						.parseLong(((JsonArray) localJsonValue).get(i - 1)
								.toString());
		} else {
			l = ((JsonNum) localJsonValue).getValue();
		}
		return l;
	}

	private static JsonArray splitToStringArray(
			String paramString) {
		JsonArray localObject = new JsonArray();
		// String.split drops trailing empty strings, so "a,b," yields two elements. An empty input
		// yields one empty element.
		String[] arrayOfString = paramString.split(",");
		for (int i = 0; i < arrayOfString.length; i++)
			localObject.add(arrayOfString[i]);
		return localObject;
	}

	private static JsonArray splitToNumArray(
			String paramString) {
		JsonArray localObject = new JsonArray();
		String[] arrayOfString = paramString.split(",");
		for (int i = 0; i < arrayOfString.length; i++)
			localObject.add(new JsonNum(Long.parseLong(arrayOfString[i])));
		return localObject;
	}
}
