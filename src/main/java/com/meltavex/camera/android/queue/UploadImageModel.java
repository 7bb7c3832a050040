/*
 * Plain holder that pairs an image's bytes with the request and group ids it belongs to. The
 * setters store the values as given, and getImageData returns the same array reference that was
 * set.
 */
package com.meltavex.camera.android.queue;

public class UploadImageModel {

    private long requestId;
    private long groupId;

    private byte[] mImageData;

    public final void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public final long getRequestId() {
        return requestId;
    }

    public final byte[] getImageData() {
        return mImageData;
    }
    
    public final long getGroupId() {
        return groupId;
    }
    
    public final void setImageData(byte[] mImageData) {
    	this.mImageData = mImageData;
    }

    public final void setRequestId(long requestId) {
        this.requestId = requestId;
    }
}
