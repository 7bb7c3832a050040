/*
 * Holds public, mutable profile fields for one user, plus two live-broadcast records, and a static
 * parser that builds a live record from JSON. Nothing here reads or sets the StarItem fields
 * themselves; callers assign them directly.
 */
package com.meltavex.camera.android.loginB.register.data;

import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

/**
 * 主播信息的数据类
 */
public class StarItem {
    public long userId;
    public String name;
    public String headUrl;
    
    public String subtitle;
    public List<String> tags;
    public String reason;

    public boolean isLive;
    public StarItem$LiveInfo liveInfo;
    public StarItem$LiveInfo recentLiveInfo;

    public String bio;
    public int fansCount;
    public int followCount;

    /**
     * 静态工厂方法，用于解析直播数据
     * @param liveJson 包含直播信息的JsonObject
     * @return 解析后的 LiveInfo 对象
     */
    public static StarItem$LiveInfo parseLiveInfo(JsonObject liveJson) {
        // Each field is set only when its key is present, so absent keys leave Java defaults: 0
        // for counts and ids, null for strings.
        StarItem$LiveInfo liveInfo = new StarItem$LiveInfo();
        if (liveJson.containsKey("title")) {
            liveInfo.title = liveJson.getString("title");
        }
        if (liveJson.containsKey("live_room_id")) {
            liveInfo.liveRoomId = liveJson.getNum("live_room_id");
        }
        if (liveJson.containsKey("player_id")) {
            liveInfo.playerId = (int)liveJson.getNum("player_id");
        }
        if (liveJson.containsKey("name")) {
            liveJson.getString("name");
        }
        if (liveJson.containsKey("viewer_total_count")) {
            liveInfo.viewerCount = liveJson.getNum("viewer_total_count");
        }
        // The like count sits one level down: {"like":{"total_count":5}} gives likeCount 5, while
        // a like object without total_count leaves it at 0.
        if (liveJson.containsKey("like")) {
            final JsonObject likeObject = liveJson.getJsonObject("like");
            if (likeObject.containsKey("total_count")) {
                liveInfo.likeCount = likeObject.getNum("total_count");
            }
        }
        if (liveJson.containsKey("cover_img_url")) {
            liveInfo.coverImageUrl = liveJson.getString("cover_img_url");
        }
        return liveInfo;
    }
}
