/*
 * Serializable holder for one ranked photo entry: photo id, score, rank, like count, title and
 * image, author profile, and liked, followed, new, top and VIP flags.
 */
package com.meltavex.camera.android.newsfeed.model;

import java.io.Serializable;

public class PopularityPopStarModel implements Serializable {
    public long photoId;
    public int score; // 分数
    public long createTime;
    public String imageUrl;
    public String title;
    public int rank; // top 排序
    public long likeCount;
    public String description;
    public String nickName;
    public String schoolName;
    public String headUrl;
    public long userId;
    public long starId;
    public boolean isLiked; // 是否赞过
    public boolean isFollowed;
    public boolean isNew;// 明星新入榜
    public boolean isTop;// 上榜
    public boolean isVip;

    /**
     * Static fields, shared by all instances rather than stored per entry.
     */
    private static int levelOne = 1;
    private static int levelTwo = 2;
    private static int levelThree = 3;


    public int type;
}
