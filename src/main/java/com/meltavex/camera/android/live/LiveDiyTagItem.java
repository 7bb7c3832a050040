/*
 * Holds a user-defined tag's details, its first member's name and avatar, and the accumulated live
 * rooms, all filled from a room-list response by parseTagInfo.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LiveDiyTagItem {
	public List<LiveDataItem> liveDataItems = new ArrayList<LiveDataItem>();
	private long roomId;
    private int tagId;     //标签ID
    private String tagName; //标签名称
    public String description;
    public String coverUrl;
    public int roomCount;
    public String userName;
    public String headUrl;
    public boolean subscribed;

    /**
     * Returns null for a null result and otherwise this instance. It expects diyTagInfo to contain
     * a tagInfo object and a members array with at least one entry, and that first element
     * supplies the user fields.
     */
    public final LiveDiyTagItem parseTagInfo(JsonObject result, boolean needClear) {
        if (result == null) return null;
        
        JsonObject diyTagInfo = result.getJsonObject("diyTagInfo");
        JsonObject tagInfo = diyTagInfo.getJsonObject("tagInfo");
        tagInfo.getNum("id");
        tagInfo.getString("title");
        subscribed = tagInfo.getBool("subscribed");
        description = tagInfo.getString("description");
        coverUrl = tagInfo.getString("coverImgUrl");
        roomCount =(int) tagInfo.getNum("roomCount");
        
        JsonArray members = diyTagInfo.getJsonArray("members");
        JsonObject user = (JsonObject) members.get(0);
        user.getNum("userId");
        userName = user.getString("name");
        headUrl = user.getString("headUrl");
        
        // needClear true, as during a refresh, drops earlier pages; false appends, so after two
        // pages of 20 the list holds 40.
        if (needClear) {
        	liveDataItems.clear();
        }
        // The room list is optional; without it only the tag and user fields change.
        if (result.containsKey("liveroomInfoList")) {
	        JsonArray liveRoomInfoList = (JsonArray)result.getJsonArray("liveroomInfoList");
            final int size = liveRoomInfoList.size();
            for (int i = 0; i < size; i++) {
                JsonObject liveDataJson = (JsonObject)liveRoomInfoList.get(i);
                LiveDataItem item = LiveDataItem.fromJson(liveDataJson);
                liveDataItems.add(item);
            }
        }
        
        return LiveDiyTagItem.this;
    }
}
