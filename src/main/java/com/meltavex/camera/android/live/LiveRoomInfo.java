/*
 * Holds one live room's state as public fields: playback and push URLs, host and room details,
 * start, end and creation times, viewer and like counters, and PK and activity fields. It
 * implements Serializable, so an instance can be passed in serialized form. Defaults mark unset
 * values: -1 for id and liveId, 0 for groupId and pkId, and empty strings for activityId and
 * extraInfo.
 */
package com.meltavex.camera.android.live;

import java.io.Serializable;

public class LiveRoomInfo implements Serializable {
    public int liveStatus;
    public String playUrl;
    public String roomName;
    public String coverImgUrl;
    public String shareTitle;
    public String shareUrl;
    public String headUrl;
    public String hostHeadUrl;
    public String hostName;
    public long startTime;
    public long endTime;
    public int viewerCount;
    
    private String giftName;
    private String giftImageUrl;
    
    public boolean isReplay;
    private long replayTime;

    public String pushUrl;
    private String chatRoomId;
    public String title;
    /**
     * The -1 default lets code tell a room whose id was never set apart from one whose id is 0.
     */
    public long id = -1;

    public int roomType;
    /**
     * The empty-string defaults keep activityId and extraInfo non-null on a freshly built object.
     */
    public String activityId = "";
    public int pkStatus;
    public long pkTime;
    public String extraInfo = "";

    public long liveId = -1;
    public long groupId = 0;
    public long pkId = 0;
    public String streamKey = "YOUR_STREAM_KEY";
    public String streamToken = "YOUR_STREAM_TOKEN";
    public long createTime = 0;
    public int lineType = 0;
    public long playerId;
    public String playerName;
    public long likeTotalCount;
    public long likeCount;
    public long viewCount;
    public long duration;
    public String durationText;
    public String playTimeText;
    public int clientType;
    public int screenMode;
    public int sourceState;
    /**
     * Stays -1 until the room takes part in an activity.
     */
    public long activityScore = -1;
    public String pgcTagUrl;
    public String userUniqueId;
    public String videoUniqueId;
    public String letvUserId;
    public String secretKey;

}
