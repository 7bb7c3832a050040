package com.meltavex.camera.android.newsfeed.insert.model;

import java.io.Serializable;

public class BrandVideoData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String brandName; // 品牌名称
    public String iconUrl; // 品牌icon
    public String description; // 品牌描述
    public String linkUrl; // 点击url
    public String imageUrl; // 视频封面
    public String videoUrl; // 视频地址
}
