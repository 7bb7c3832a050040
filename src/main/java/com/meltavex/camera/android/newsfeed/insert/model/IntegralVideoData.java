package com.meltavex.camera.android.newsfeed.insert.model;

import java.io.Serializable;
import java.util.ArrayList;

public class IntegralVideoData implements Serializable {
    /**
     * Fixed version id, so serialized instances still load after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String title;// 视频标题
    public String videoName;// 视频名称
    public String imageUrl; // 视频封面
    public String sourceName; // 来源
    /**
     * Duration and play count are kept as strings, with no numeric parsing.
     */
    public String duration; // 时长
    public String playCount; // 视频播放次数
    public String videoId; // 视频id
    public long id; //抓取数据id
    public String author; // 上传者
    public ArrayList<String> tagList = new ArrayList<String>(); // 标签列表
    private String adSource; // 广告标识
    public float rating; // 视频评分
    public long updateTime; // 更新时间
    public long createTime; // 创建时间
    private String subtitle;// 标题二
    private String thumbnailUrl;// 缩略图
    private String shareUrl;// 分享地址
}
