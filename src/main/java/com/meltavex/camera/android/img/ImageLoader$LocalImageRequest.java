/*
 * Request for a local file path that is never downloaded: type 3 sends it through loadLocalFile,
 * which decodes the path with the request's size key and crop type.
 */
package com.meltavex.camera.android.img;

/**
 * 读本地图片请求
 */
public class ImageLoader$LocalImageRequest extends ImageLoader$Request {
    private String path;

    private ImageLoader$LocalImageRequest(String path) {
        this.path = path;
    }

    @Override
    public final int getType() {
        return 3;
    }

    @Override
    public final int getResId() {
        return 0;
    }

    @Override
    public final String getSource() {
        return path;
    }

    @Override
    public final boolean isAllowDownload() {
        return false;
    }
}
