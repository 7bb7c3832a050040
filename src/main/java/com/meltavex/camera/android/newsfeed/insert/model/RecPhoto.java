package com.meltavex.camera.android.newsfeed.insert.model;

import com.meltavex.camera.android.music.ugc.model.AudioModel;

/**
 * 相册model
 */
public class RecPhoto {
    public String photoUrl; // 图片地址
    public String thumbnailUrl;//缩略图
    public long photoId; // 图片id
    public long albumId; // 相册id
    public long userId; // 用户id
    public long viewCount;// 查看数
    public long likeCount; // 喜欢数
    /**
     * A string, unlike the view, like and share counts, which are longs.
     */
    public String commentCount;  //评论数
    public long shareCount; //分享数
    public AudioModel audio;    //附加了音乐
    public String userName; // 用户名称
    public String title; // 相册标题
    /**
     * Creation time is kept as a string, with no parsing.
     */
    public String createTime; // 创建时间
    public String location; // 相册位置
}
