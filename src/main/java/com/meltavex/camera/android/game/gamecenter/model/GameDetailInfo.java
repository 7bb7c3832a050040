/*
 * Carries the details of one recommended game: descriptive text, icon, size, friend text, message
 * fields, an H5 address and picture thumbnails, on top of the base game info. parse reads one JSON
 * object field by field into a new instance, and parsePictures reduces the picture_list array to
 * its thumbnail URLs. The download URL gets the current session token and a fixed tracking value
 * appended at parse time.
 */
package com.meltavex.camera.android.game.gamecenter.model;

import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * 推荐游戏的详情信息
 */
public class GameDetailInfo extends GameBaseInfo {

	private static final long serialVersionUID = 1L;
	public String content;
	public String iconUrl3;
	public String size2;
	public String friendContent;
	public String messageTitle;
	public long messageId;
	public int os = 0;
	public int giftPackageAvailable;
	public int type = 0;
	/** h5游戏地址 */
	public String h5Url = "";
	/** 图片地址 */
	public ArrayList<String> pictureUrls;

	/**
	 * 解析返回的json数据
	 * 
	 * @param jsonObject
	 * @return
	 */
	public final GameDetailInfo parse(JsonObject jsonObject) {
		// A new object is filled and returned, and the instance parse is called on stays
		// unchanged, so any instance can serve as the parser.
		GameDetailInfo info = new GameDetailInfo();
		info.name = jsonObject.getString("app_name");
		info.iconUrl3 = jsonObject.getString("app_icon");
		info.size2 = jsonObject.getString("app_size");
		info.content = jsonObject.getString("app_content");
		// The token is read when the object is parsed, so the stored URL keeps whatever token was
		// current at that moment; Java string concatenation writes a null token as "null".
		info.downloadUrl = jsonObject.getString("app_downloadurl")
				+ "&sid=" + Variables.accessToken + "&pt=100020009";
		info.packageName = jsonObject.getString("app_package");
		info.friendContent = jsonObject
				.getString("app_friendcontent");
		info.messageTitle = jsonObject.getString("message_title");

		info.messageId = jsonObject.getNum("message_id");
		// The number from getNum is narrowed to int here and for type and giftpackage_available,
		// so only its low 32 bits are kept.
		info.os = (int) jsonObject.getNum("app_os");
		info.md5 = jsonObject.getString("md5");
		info.h5Url = jsonObject.getString("h5url");
		info.type = (int) jsonObject.getNum("type");
		info.pictureUrls = parsePictures(jsonObject);
		info.appId = jsonObject.getNum("app_id");
		info.giftPackageAvailable = (int) jsonObject
				.getNum("giftpackage_available");
		return info;
	}

	/**
	 * 从json解析游戏图片
	 * 
	 * @param jsonObject
	 * @return
	 */
	private static ArrayList<String> parsePictures(JsonObject jsonObject) {
		ArrayList<String> pictures = new ArrayList<String>();
		JsonArray directoryEntries = jsonObject
				.getJsonArray("picture_list");
		// A missing picture_list leaves the result empty rather than null.
		if (directoryEntries != null) {
			int directoryEntriesSize = directoryEntries.size();
			JsonObject[] entriesArray = new JsonObject[directoryEntriesSize];
			directoryEntries.copyInto(entriesArray);

			for (int i = 0; i < directoryEntriesSize; i++) {
				JsonObject entriesEntryJSONObject = entriesArray[i];
				PictureContent pictureContent = new PictureContent();
				pictureContent.pictureName = entriesEntryJSONObject
						.getString("picture_name");
				pictureContent.thumbnailUrl = entriesEntryJSONObject
						.getString("picture_thumbnail");
				pictureContent.displayOrder = entriesEntryJSONObject
						.getString("picture_display_order");
				// Thumbnails are kept in the same order as the JSON array.
				pictures.add(pictureContent.thumbnailUrl);
			}
		}
		return pictures;
	}

}
