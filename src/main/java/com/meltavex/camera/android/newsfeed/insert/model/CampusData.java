package com.meltavex.camera.android.newsfeed.insert.model;

/**
 * 校园
 */
public class CampusData {
    public long id; // 校园内容id
    public String schoolName; // 学校名称
    public String title; // 校园标题
    public String coverUrl; // 校园图片
    /**
     * Start and end times are longs; no unit or ordering is enforced here.
     */
    public long startTime; // 开始时间
    public long endTime; // 结束时间
    public long cityId; // 校园学校城市id
    public String description; // 活动介绍
    public long memberCount;
}
