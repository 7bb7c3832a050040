/*
 * Holds one ranking entry's user, image, counts and text; the constructor gives each entry its own
 * LikeDataImpl, so likeData is set from the start.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import com.meltavex.camera.android.like.LikeDataImpl;

public class PhotoStampOrTagGatherFragment$RankingItem {
    int commentCount;
    String headUrl;
    String imageUrl;
    int rankIndex;
    int shareCount;
    int timeStamp;
    int userId;
    String userName;
    int viewCount;
    public LikeDataImpl likeData;
    boolean isLiked;
    long sourceId;
    String title;
    String desc;

    public PhotoStampOrTagGatherFragment$RankingItem() {
        this.likeData = new LikeDataImpl();
    }
}
