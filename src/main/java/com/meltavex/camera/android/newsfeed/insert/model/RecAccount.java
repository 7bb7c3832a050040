package com.meltavex.camera.android.newsfeed.insert.model;

/**
 * 推荐用户
 */
public class RecAccount {
    /**
     * Public account id, held apart from userId below.
     */
    public long blogId; // 公众账号id
    public String userName; // 账号名称
    public String description; // 账号描述
    public long fansCount; // 粉丝数
    public String headUrl; // 头像
    public String title; // 账号标题
    public long userId; // 用户id
}
