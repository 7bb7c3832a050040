/*
 * Video part of a shared-video entry, read from JSON or built directly; mVideoSupport becomes 0
 * when its key is missing and ends up as the item's media count.
 */
package com.meltavex.camera.android.newsfeed.xiang;

public class XiangVideoInfo extends JSONModel {

    @JsonKey("url")
    public String mUrl;

    @JsonKey("video_url")
    public String mVideoUrl;
    
    @JsonDefaultValue(value = 0L)
    @JsonKey("video_support")
    public int mVideoSupport;

    public XiangVideoInfo() {

    }

    public XiangVideoInfo(final String url, final String youkuUrl, final int videoSupport) {
        mUrl = url;
        mVideoUrl = youkuUrl;
        mVideoSupport = videoSupport;
    }
}
