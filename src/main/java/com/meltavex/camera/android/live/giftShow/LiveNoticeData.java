/*
 * Parses a live-room notice from a JSON string into routing fields and an ordered list of content
 * pieces, each either a picture or a styled text run. copy and clone return a shallow Object.clone
 * copy, so copies share one contentItems list.
 */
package com.meltavex.camera.android.live.giftShow;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间公告数据实体
 */
public class LiveNoticeData implements Cloneable{

	public long roomId;
	public String h5Url;
	private int noticeFlag;
	public int redirectType;
	public long fromId;
	private long noticeTime;
	public int circleCount = 1;
	public long circleTime = 0;
	public List<LiveNoticeDataListItem> contentItems = new ArrayList<LiveNoticeData.LiveNoticeDataListItem>();
	public boolean isRead = false;

	public static class LiveNoticeDataListItem {
		public int size;
		public String color;
		public String pureContent;
		public String picUrl;
		public int type;

	}

	/**
	 * fromId, playerId and roomId arrive as strings and pass through Integer.valueOf. A missing,
	 * non-numeric or out-of-int-range value throws NumberFormatException.
	 */
	public static LiveNoticeData parse(String json) {
		JsonObject jo = (JsonObject) JsonParser.parse(json);
		LiveNoticeData data = new LiveNoticeData();
		jo.getNum("noticeType");
		data.redirectType = (int) jo.getNum("redirectType");
		data.circleCount = (int) jo.getNum("circleCount");
		// circleTime is narrowed to int before being stored in the long field.
		data.circleTime = (int) jo.getNum("circleTime");
		data.fromId = Integer.valueOf(jo.getString("fromId")).intValue();
		Integer.valueOf(jo.getString("playerId")).intValue();
		data.h5Url = jo.getString("h5Url");
		data.roomId = Integer.valueOf(jo.getString("roomId")).intValue();
		data.isRead = false;
		
		
		List<LiveNoticeDataListItem> temp = new ArrayList<LiveNoticeData.LiveNoticeDataListItem>();
		JsonArray ja = jo.getJsonArray("noticeContent");
		if (ja != null && ja.size() > 0) {
			for (int i = 0; i < ja.size(); i++) {
				JsonObject jobj = (JsonObject) ja.get(i);
				LiveNoticeDataListItem item = new LiveNoticeDataListItem();
				item.type = (int) jobj.getNum("type");
				// Type 1 carries only a picture URL. Type 2 is text fixed at #FFFFFF and size 12.
				// Any other type takes its colour and size from the JSON.
				if (item.type == 1) {
					item.picUrl = jobj.getString("url");
				} else if (item.type == 2) {
					item.color = "#FFFFFF";
					item.size = 12;
					item.pureContent = jobj.getString("pureContent");
				} else {
					item.color = jobj.getString("color");
					item.size = (int) jobj.getNum("size");
					item.pureContent = jobj.getString("pureContent");
				}

				temp.add(item);
			}
		}
		// Items keep their JSON order. A missing or empty noticeContent leaves contentItems empty.
		data.contentItems.addAll(temp);

		return data;
	}
	
	public final LiveNoticeData copy() {
		try {
			// Because the class implements Cloneable, super.clone does not throw here, so the null
			// return is not reached.
			return (LiveNoticeData) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public Object clone() {
		// Delegates to copy, so both return the same kind of shallow copy.
		return copy();
	}

}
