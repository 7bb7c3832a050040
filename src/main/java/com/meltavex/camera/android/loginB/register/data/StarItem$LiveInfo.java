/*
 * Plain mutable holder for one live broadcast's room, player, text, counts and cover image URL.
 */
package com.meltavex.camera.android.loginB.register.data;

/**
 * 直播信息的数据结构
 */
public class StarItem$LiveInfo {
    public long liveRoomId;
    public int playerId;
    public String title;
    public String description;
    public long viewerCount;
    public long likeCount;
    public String coverImageUrl;
}
