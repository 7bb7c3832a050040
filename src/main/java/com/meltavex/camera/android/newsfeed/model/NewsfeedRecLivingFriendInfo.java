/*
 * Turns a JSON reply into a list of live-room entries, each carrying room and player ids, name,
 * head image, main url, viewer total and nickname. parseList walks the live_room_info_list array
 * and hands each element to parseInfo, keeping only non-null results. Parsing failures never
 * escape: they are printed and whatever was collected so far is returned.
 */
package com.meltavex.camera.android.newsfeed.model;

import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

public class NewsfeedRecLivingFriendInfo {
    /**
     * nickname
     */
    private String nickName;

    /**
     * name
     */
    public String name;
    /**
     * headurl
     */
    private String headUrl;
    /**
     * viewerCount
     */
    public long viewerCount;

    /**
     * url
     */
    public String mainUrl;

    /**
     * liveRoomId
     */
    public long liveRoomId;
    /**
     * playerId
     */
    public long playerId;

    /**
     * Starts as NO_WATCH; nothing in this class changes it.
     */
    private RelationStatus relationStatus= RelationStatus.NO_WATCH;

    /**
     * 根据返回的jsonObj，返回一个NewsfeedRecLivingFriendInfo的list对象。
     *
     * @param jo
     * @return
     */
    public static ArrayList<NewsfeedRecLivingFriendInfo> parseList(JsonObject jo) {
        ArrayList<NewsfeedRecLivingFriendInfo> NewsfeedLatestFriendList = new ArrayList<NewsfeedRecLivingFriendInfo>();
        if (jo != null) {
            try {
                // A null reply, a missing key or a null array all yield an empty list rather than
                // null.
                if (!jo.containsKey("live_room_info_list"))
                    return NewsfeedLatestFriendList;
                JsonArray ja = jo.getJsonArray("live_room_info_list");
            if (ja != null) {
                for (int i = 0; i < ja.size(); i++) {
                        // Each element is cast to JsonObject; a non-object element throws, and the
                        // catch ends the loop, so for three entries where the second fails only
                        // the first is returned.
                        NewsfeedRecLivingFriendInfo info = NewsfeedRecLivingFriendInfo
                                            .parseInfo((JsonObject) ja.get(i));
                    if (info != null) {
                        NewsfeedLatestFriendList.add(info);
                    }
                }
            }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return NewsfeedLatestFriendList;
    }

    /**
     * 根据返回的livingfriend jsonObject
     *
     * @param jo
     * @return
     */
    private static NewsfeedRecLivingFriendInfo parseInfo(JsonObject jo) {
        // Returns null only for a null element, which parseList skips.
        if (jo == null)
            return null;
        NewsfeedRecLivingFriendInfo livingfriend = new NewsfeedRecLivingFriendInfo();
        livingfriend.liveRoomId = jo.getNum("live_room_id");

        livingfriend.playerId = (int) jo.getNum("player_id");

        livingfriend.headUrl = jo.getString("head_url");

        livingfriend.name = jo.getString("name");

        // A missing userUrls object leaves mainUrl null; other failures here propagate to
        // parseList, which stops adding the remaining entries.
        JsonObject userUrls = jo.getJsonObject("userUrls");
        livingfriend.mainUrl = userUrls != null ? userUrls.getString("main_url") : null;

        livingfriend.viewerCount = jo.getNum("viewer_total_count");

        livingfriend.nickName = jo.getString("nickName");

        return livingfriend;
    }

}
