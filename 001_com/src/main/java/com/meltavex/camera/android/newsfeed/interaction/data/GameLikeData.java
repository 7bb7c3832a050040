package com.meltavex.camera.android.newsfeed.interaction.data;

/**
 * One user's like entry, with score, count, and creation and update times.
 */
public class GameLikeData {
    private int count;
    private long createTime;
    private String headUrl;
    private String name;
    private int score;
    private long updateTime;
    private long userId;
}
