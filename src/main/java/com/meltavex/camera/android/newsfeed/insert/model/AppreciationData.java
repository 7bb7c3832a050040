package com.meltavex.camera.android.newsfeed.insert.model;

import java.util.ArrayList;

/**
 赏鉴分享 model
 */
public class AppreciationData {
    public String photoUrl; // 图片 url
    public String thumbUrl; // 图片缩略图 url
    public String name; // 展会名称
    public String summary; // 展会介绍
    /**
     * Kept separately; this count is not derived from the size of imageUrls.
     */
    public int count; // 图片数量
    public int score; // 评分
    public ArrayList<String> imageUrls; // 图片 url 集合
}
