/*
 * Data record holding a user's id, name, head image URL, score and two int flags, plus private
 * count and timestamp fields.
 */
package com.meltavex.camera.android.newsfeed.interaction.data;

public class GameLikeData {
    private int count;
    private long createTime;
    public String headUrl;
    public String name;
    public int score;
    public int starIconFlag;
    public int redHostFlag;
    private long updateTime;
    public long userId;
}
