/*
 * One waiter in the shared download queue: its response, the URL it is matched on, and the time
 * its coalescing window ends.
 */
package com.meltavex.camera.android.img;

/**
 * 封装在请求队列中的Request请求以及Response回调对象
 */
public class ImageLoader$DownloadRequest {
    public ImageLoader$Request request;

    public ImageLoader$Response response;

    public long expireTime;

    public String url;
}
