package com.meltavex.camera.android.newsfeed.insert.model;

/**
 * 广告数据model
 */
public class BrandAdData {
    //广告id 用于上报
    public long id;
    //显示广告的logo
    public String logoUrl;
    //显示广告的名字
    public String brandName;
    //用于上报的广告类型
    public String adType;
    //广告时间
    public long startTime;
    //广告图片
    public String imageUrl;
    //广告大图尺寸
    public long imageWidth;
    /**
     * Pairs with imageWidth to give the large image's aspect ratio.
     */
    public long imageHeight;
    //广告标题
    public String adTitle;
    //广告副标题
    public String adSubtitle;
    //行动按钮文字
    public String actionText;
    //点击地址 跳转地址
    public String landingUrl;
    //广告下载地址 clickUrl
    public String clickUrl;
    //点击数量
    public long clickCount = 0;
}
