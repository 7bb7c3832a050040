package com.meltavex.camera.android.newsfeed.insert.model;

/**
 * 原生广告model
 */
public class NativeAdData {

    //广告id
    public String id;
    //显示广告的logo
    private String brandLogoUrl;
    //显示广告的名字
    private String brandName;
    //用于上报
    public String sourceLabel;
    //图片地址
    public String imageUrl;
    //广告大图地址
    public String thumbUrl;
    //广告图片尺寸
    public long imageWidth;
    /**
     * NativeAd scales the banner height as imageHeight * screen width / imageWidth, so imageWidth
     * must be above zero.
     */
    public long imageHeight;
    //标题
    private String adTitle;
    //描述
    public String description;
    //点击地址
    public String clickUrl;
    //这个广告是否支持打开app
    public boolean hasApp = false;
    //app安装没安装
    public boolean isInstalled = false;
    //应用id
    public String appId;
    //安装了app  打开使用到的scheme
    public String openScheme;
    //标示
    public String title;
    //广告来源
    private String adSource;

}
