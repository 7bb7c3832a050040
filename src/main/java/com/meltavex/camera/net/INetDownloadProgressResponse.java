package com.meltavex.camera.net;

/**
 * download progress response.
 * 
 * 
 */
public interface INetDownloadProgressResponse extends INetResponse
{

    /**
     * download start
     */
    void onDownloadStart();

    /**
     * download complete
     */
    void onDownloadComplete();

    /**
     * get the byte size of downloaded.
     * 
     */
    long getDownloadedBytes();

    /**
     * get the total byte size of download.
     */
    long getTotalBytes();

    /**
     * whether the progress should be updated
     */
    boolean shouldUpdate(long delaytime);

    /**
     * update download progress
     */
    void onProgress(long uploaded);

    /**
     * update download state
     */
    void onStatusChanged(int status);

}
