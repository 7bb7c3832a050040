/*
 * Plain holder for one ranking entry's user data, star counts, rank and follow state;
 * relationStatus starts as NO_WATCH and isFollowed as false.
 */
package com.meltavex.camera.android.gift.model;

import com.meltavex.camera.android.relation.RelationStatus;

public class GiftRankingInfo {
    private long id;
    private String name;
    private String headUrl;
    private boolean isVip;
    private int level;
    private boolean isOnline;
    private long selfStars;
    private long totalStars;
    private String signature;
    private int rank;

    private boolean isFollowed;
    private RelationStatus relationStatus = RelationStatus.NO_WATCH;

    private String remark;
}
