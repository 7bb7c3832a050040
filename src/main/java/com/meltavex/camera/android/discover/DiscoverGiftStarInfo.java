/*
 * Parses one gift star rank entry into the gift's id, name and two picture URLs, plus up to three
 * stat records that the adapter shows as avatars.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DiscoverGiftStarInfo {
	public int id;
	public String name;
	public String picUrl;
	public String grayPicUrl;
	public List<GiftLovestStatRecordInfo> statRecords = null;
	//最大显示3个头像
	private static int maxRecords = 3;
	public static DiscoverGiftStarInfo parse(JsonObject json){
		if(json == null){
			return null;
		} else {
			DiscoverGiftStarInfo info = new DiscoverGiftStarInfo();
			JsonObject giftInfo = json.getJsonObject("giftInfo");
			if(giftInfo != null){
				info.id = (int)(giftInfo.getNum("id"));
				info.name = giftInfo.getString("name");
				info.picUrl = giftInfo.getString("picUrl");
				info.grayPicUrl = giftInfo.getString("grayUrl");
			} else {
				// An entry without giftInfo yields null, which addStars skips.
				return null;
			}
			JsonObject obj = json.getJsonObject("giftLovestStatRecordInfoList");
			Methods.logInfo("DiscoverGiftStarInfo", "第一步");
			// No record list leaves statRecords null, which the adapter and the row click handler
			// treat like an empty list.
			if(obj == null){
				return info;
			}
			Methods.logInfo("DiscoverGiftStarInfo", "第二步");
			if(obj.containsKey("giftLovestStatRecordList")){
				Methods.logInfo("DiscoverGiftStarInfo", "第三步");
				JsonArray array = obj.getJsonArray("giftLovestStatRecordList");
				if(array != null && array.size()>0){
				Methods.logInfo("DiscoverGiftStarInfo", "第四步");
				// maxRecords only sizes the list; the loop below caps it with a literal 3.
				info.statRecords = new ArrayList<GiftLovestStatRecordInfo>(maxRecords);
				Methods.logInfo("DiscoverGiftStarInfo", "第五步 "+info.statRecords.size());
					// Stops once three records have parsed and skips nulls. With five entries
					// where the second fails, the first, third and fourth are kept.
					for(int i=0,size=array.size();i<size && info.statRecords.size()<3 ;i++){
						Methods.logInfo("DiscoverGiftStarInfo", "第六步");
						GiftLovestStatRecordInfo subInfo = GiftLovestStatRecordInfo.parse((JsonObject)array.get(i));
						if(subInfo != null){
							info.statRecords.add(subInfo);
						}
					}
				}
			}
			return info;
		}
	}
}
