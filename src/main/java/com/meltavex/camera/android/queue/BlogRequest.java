/*
 * Upload request for one blog photo, holding its file path and item index.
 */
package com.meltavex.camera.android.queue;

public class BlogRequest extends BaseRequest {
    private int mSequence;
    private int mBlogKind;
    public String mPath;
    public int mItemIndex;
}
