/*
 * One cell of the background grid: a remote thumbnail and full image URL, a local file path
 * derived from the image URL, and the downloaded, downloading, in-use and default flags that the
 * adapter turns into an overlay.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.Md5;

import java.io.File;

class ChatBackgroundFragment$RecommendBgItem {
    /**
     * 图片缩略图路径
     */
    private String thumbUrl;
    /**
     * 图片地址
     */
    String realImageUrl;
    /**
     * 本地路径
     */
    private String localUrl;
    /**
     * 是否动态设置下载成功
     */
    boolean downloaded;
    /**
     * 是否正在使用
     */
    private boolean using;
    /**
     * 是否默认背景
     */
    boolean isDefault;

    /**
     * 是否正在下载
     */
    boolean downloading;

    private ChatBackgroundFragment fragment;

    public ChatBackgroundFragment$RecommendBgItem(ChatBackgroundFragment fragment, String tThumb, String tRealImage, boolean tDownloaded, boolean tUsing, boolean tDefault) {
        thumbUrl = tThumb;
        realImageUrl = tRealImage;
        downloaded = tDownloaded;
        using = tUsing;
        // The local path is backgroundDir/md5(user_id + realImageUrl).jpg, the same formula
        // ChatBackgroundFragment$5 checks; for the default item the URL is empty, but
        // ChatBackgroundFragment$6 never stores this path for it.
        localUrl = ChatBackgroundFragment.backgroundDir + File.separator + Md5.toMD5(Variables.user_id + realImageUrl) + ".jpg";
        isDefault = tDefault;
        // Every item starts not downloading; the adapter or a download listener sets the flag
        // later.
        downloading = false;
    }

    public final String getThumbUrl() {
        return thumbUrl;
    }

    public final String getRealImageUrl() {
        return realImageUrl;
    }

    public final String getLocalPath() {
        return localUrl;
    }

    public final boolean isUsing() {
        return using;
    }

    public final boolean isDownloaded() {
        return downloaded;
    }

    public final boolean isDownloading() {
        return downloading;
    }

    public final void setUsing(boolean tUsing) {
        using = tUsing;
    }

    public final void setDownloaded(boolean tDownloaded) {
        downloaded = true;
    }

    public final void setDownloading(boolean tDownloading) {
        downloading = tDownloading;
    }
}
