package com.meltavex.camera.net;

/**
 * upload progress response.
 * 
 * 
 */
public interface INetUploadProgressResponse extends INetResponse
{
    /**
     * upload start
     */
    void onUploadStart();

    /**
     * upload progress update
     * 
     * @param progress
     *            new progress
     */
    void onUploadProgress(int progress);

    /**
     * upload complete
     * 
     * @param type
     *            transfer type of this complete, see {@link INetRequest#TYPE_IMAGE} and so on.
     */
    void onUploadComplete(int type);
}
