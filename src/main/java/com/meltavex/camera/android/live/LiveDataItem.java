/*
 * Describes one live room in a listing and is built from a JSON object by fromJson. fromJson
 * copies room, host, time and count fields and replaces an empty nickName with the player id. It
 * also records whether a new host tag arrived, and reads the nested donor, red/VIP and like blocks
 * only when their keys are present.
 */
package com.meltavex.camera.android.live;

import android.text.TextUtils;

import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonObject;

public class LiveDataItem {
    public long liveRoomId;
    private String activityId;
    public int playerId;
    public String title;
    public long startTime;
    private long endTime;
    public String headUrl;
    public String userName;
    public int likeCount;
    public String coverImgUrl;
    private long duration;
    public long viewerCount;
    private long starCount;
    private long remoteCurrentTime;
    public int liveState;
    private int transcodeStatus;
    public int playerType;
    private String nickName;
    public String city;
    public String collegeName;
    public int isBirthday;
    private int donorUserId;
    public String donorUserName;
    private boolean flagged;
    public boolean marked;
    public boolean hasDonorInfo;
    public String liveHostTag;
    public boolean hasNewHostTag;
    public String tinyUrl;
    public int channelType;
    private RelationStatus relationStatus;
    public long starIconFlag = 0L;
    public int redHostFlag = 0;

    public LiveDataItem() {
        RelationStatus status = RelationStatus.NO_WATCH;
    }

    /**
     * Returns null for null input. Otherwise fields with no matching read keep their Java
     * defaults, except starIconFlag and redHostFlag, which are declared as 0.
     */
    public static LiveDataItem fromJson(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        LiveDataItem item = new LiveDataItem();
        // live_room_id and start_time are kept as long, while player_id and the counts are cast to
        // int, keeping only the low 32 bits.
        item.liveRoomId = jsonObject.getNum("live_room_id");
        jsonObject.getString("activity_id");
        item.playerId = (int)jsonObject.getNum("player_id");
        item.title = jsonObject.getString("title");
        item.startTime = jsonObject.getNum("start_time");
        jsonObject.getNum("end_time");
        item.headUrl = jsonObject.getString("head_url");
        item.userName = jsonObject.getString("name");
        item.likeCount = (int)jsonObject.getNum("like_total_count");
        item.coverImgUrl = jsonObject.getString("cover_img_url");
        jsonObject.getNum("duration");
        item.viewerCount = jsonObject.getNum("viewer_total_count");
        jsonObject.getNum("starCount");
        jsonObject.getNum("remote_current_time");
        item.liveState = (int)jsonObject.getNum("live_state");
        jsonObject.getNum("transcode_status");
        item.nickName = jsonObject.getString("nickName");
        item.city = jsonObject.getString("live_city");
        item.collegeName = jsonObject.getString("collegeName");
        item.isBirthday = (int)jsonObject.getNum("isBirthday");
        if (jsonObject.containsKey("donorList")) {
            // The donor block supplies tinyUrl, from its userUrls object, and donorUserName;
            // either nested object may be missing without failing the parse.
            JsonObject donor = jsonObject.getJsonObject("donorList");
            if (donor != null) {
                JsonObject urls = donor.getJsonObject("userUrls");
                if (urls != null) {
                    item.tinyUrl = urls.getString("tiny_url");
                }
                donor.getNum("userId");
                item.donorUserName = donor.getString("userName");
            }
        }
        item.channelType = (int)jsonObject.getNum("channelType");
        item.playerType = (int)jsonObject.getNum("playerType");
        // A null or empty nickName becomes the decimal player id; for example, player 1024 gives
        // "1024".
        if (TextUtils.isEmpty(item.nickName)) {
            item.nickName = String.valueOf(item.playerId);
        }
        // liveHostTag is never left null. It stays "" unless the JSON gives a non-empty tag, and
        // hasNewHostTag records which case applied.
        item.liveHostTag = "";
        String liveHostTag = jsonObject.getString("new_live_host_tag");
        if (!TextUtils.isEmpty(liveHostTag)) {
            item.liveHostTag = liveHostTag;
            item.hasNewHostTag = true;
        } else {
            item.hasNewHostTag = false;
        }
        // The key is checked first and the nested object is read only when it is present.
        if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
            JsonObject redVip = jsonObject.getJsonObject("userRedAndVipInfoResponse");
            if (redVip != null) {
                // star_icon_flag is read without a fallback argument, while red_host_flag passes 0
                // as its fallback and is cast to int.
                item.starIconFlag = redVip.getNum("star_icon_flag");
                item.redHostFlag = (int)redVip.getNum("red_host_flag", 0L);
            }
        }
        // The nested like.total_count is used only as a fallback when like_total_count gave 0, so
        // a top-level count of 12 always wins.
        if (item.likeCount == 0 && jsonObject.containsKey("like")) {
            JsonObject like = jsonObject.getJsonObject("like");
            if (like != null) {
                item.likeCount = (int)like.getNum("total_count");
            }
        }
        return item;
    }
}
