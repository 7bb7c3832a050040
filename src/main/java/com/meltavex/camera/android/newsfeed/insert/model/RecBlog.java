package com.meltavex.camera.android.newsfeed.insert.model;

/**
 *人人推荐model
 */
public class RecBlog {
    /**
     * Entry id; userId below holds the related user's id.
     */
    public long blogId; // 日志id
    public long userId; // 用户id
    public String userName; // 用户名称
    public String title; // 日志标题
    public String headUrl; // 头像
    public String description; // 日志描述
}
