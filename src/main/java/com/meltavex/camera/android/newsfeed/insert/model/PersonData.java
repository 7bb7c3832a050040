package com.meltavex.camera.android.newsfeed.insert.model;

/**
 * 人物信息
 */
public class PersonData {
    public long userId; // 人物id
    public long visitCount; // 人物访问数
    /**
     * A double, unlike the other numeric fields here, which are longs.
     */
    public double score; // 好友度
    public String headUrl; // 头像
    public String userName; // 名称
    //【性别年龄信息】
    public long age; // 年龄
    //【标签】
    public String[] tags; // 标签
    //【所在学校】
    public String school; // 学校
    //【粉丝数目】
    public long followerCount; // 粉丝数
    //【个人摘要】
    public String signature; // 签名
    public String city; // 现居城市
    public String hometown; // 家乡
    public long friendCount; // 好友数
}
