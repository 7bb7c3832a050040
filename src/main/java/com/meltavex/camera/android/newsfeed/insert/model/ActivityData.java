package com.meltavex.camera.android.newsfeed.insert.model;

/**
 *  活动详情
 */
public class ActivityData {

    public String id; // 活动id
    public String title; // 活动标题
    public String subtitle; // 括动详细标题
    public String imageUrl; // 括动封面
    public String address; // 活动地址
    /**
     * Dates stay as strings as received; no format or ordering is checked here.
     */
    public String startDate; // 活动开始日期
    public String endDate; // 活动 结束日期
    public long participantCount; // 活动参加人数
    public String organizer; // 活动主办方
    public String description; // 活动介绍
}
