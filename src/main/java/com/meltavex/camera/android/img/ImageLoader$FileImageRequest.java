/*
 * Disk image request that reuses the HTTP request's fields but replaces its type with 3, or with 4
 * when isLocal is set, so load routes it to loadLocalFile instead of the download path.
 */
package com.meltavex.camera.android.img;

/**
 * 磁盘图片请求
 */
public class ImageLoader$FileImageRequest extends ImageLoader$HttpImageRequest {
    /**
     * @param allowDownload 是否允许下载
     */
    private ImageLoader$FileImageRequest(String url, boolean allowDownload) {
        super(url, allowDownload);
        type = 3;
    }

    private ImageLoader$FileImageRequest(String url, boolean allowDownload, boolean isLocal) {
        super(url, allowDownload, isLocal);
        type = isLocal ? 4 : 3;
    }

}
