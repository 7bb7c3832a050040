/*
 * Public fields for one live video: start and end time, frame size, player and room ids, cover,
 * city, duration, counts and status.
 */
package com.meltavex.camera.android.newsfeed.model;

public class NewsfeedLiveVideoItem {

    public  long startTime;
    public  long endTime;
    public int height;
    public int width;
    public int playerId;
    public long liveRoomId;
    public String coverUrl;
    public String city;
    public long    duration;


    public int viewCount;
    public int likeCount;
    public int shareCount;
    public int commentCount;
    public int status;

    /**
     * Static, so one value is shared by all instances.
     */
    private static  int  liveType = 1;
    private static  int  sourceType;

}
