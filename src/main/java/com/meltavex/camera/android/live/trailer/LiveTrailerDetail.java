/*
 * Holds one trailer banner parsed from JSON. fromJson returns null for null input and otherwise
 * copies each named key into its field, narrowing numbers to int where the field is an int.
 */
package com.meltavex.camera.android.live.trailer;

import com.meltavex.camera.utils.json.JsonObject;

public class LiveTrailerDetail {
    private static int TYPE_1 = 1;
    private static int TYPE_2 = 2;
    private static int TYPE_3 = 3;
    private static int TYPE_4 = 4;
    private String bannerUrl;
    private long createTime;
    private long endTime;
    private int tagId;
    /**
     * Starts at 0 but is always replaced by fromJson with whatever getNum returns for "roomId".
     */
    public long roomId = 0L;
    public int roomPlayerId;
    public String playerName;
    public String theme;
    public long pgcStartTime;
    private int id;
    public String headUrl;
    private int bannerType;
    private int countDown;
    private String tagTitle;
    public String tagUrl;
    private String url;

    /**
     * Builds a fresh object on every call. The numeric keys tagId, roomPlayerId, bannerType,
     * countDown and id are cast to int, while roomId, createTime, endTime and pgcStartTime keep
     * the long value.
     */
    public static LiveTrailerDetail fromJson(JsonObject jbn) {
        if (jbn == null) {
            return null;
        } else {
            LiveTrailerDetail jb = new LiveTrailerDetail();
            jb.bannerUrl = jbn.getString("bannerUrl");
            jb.url = jbn.getString("url");
            jb.tagId = (int)jbn.getNum("tagId");
            jb.tagTitle = jbn.getString("tagTitle");
            jb.roomId = jbn.getNum("roomId");
            jb.roomPlayerId = (int)jbn.getNum("roomPlayerId");
            jb.createTime = jbn.getNum("createTime");
            jb.endTime = jbn.getNum("endTime");
            jb.bannerType = (int)jbn.getNum("bannerType");
            jb.tagUrl = jbn.getString("tagUrl");
            jb.playerName = jbn.getString("playerName");
            jb.headUrl = jbn.getString("headUrl");
            jb.theme = jbn.getString("theme");
            jb.countDown = (int)jbn.getNum("countDown");
            jb.pgcStartTime = jbn.getNum("pgcStartTime");
            jb.id = (int)jbn.getNum("id");
            return jb;
        }
    }
}
