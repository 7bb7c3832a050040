/*
 * Blog-publish post whose JSON carries only blog_title and blog_content on top of the base fields.
 * mAssName, mAssHeadUrl, mAssId and mBlogFirstImagePath are not annotated, so a model read back by
 * fromJson has them null or 0.
 */
package com.meltavex.camera.android.newsfeed.xiang;

import android.text.TextUtils;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserBlogPublish;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.BlogRequestModel;
import com.meltavex.camera.android.queue.StatusForwardRequestModel;

public class XiangPublishBlogModel extends XiangModel {
    public String mAssName;
    public String mAssHeadUrl;
    public long mAssId;

    @JsonKey("blog_title")
    public String mBlogTitle;
    @JsonKey("blog_content")
    public String mBlogContent;
    public String mBlogFirstImagePath;

    public XiangPublishBlogModel() {
    }

    private XiangPublishBlogModel(long time, String title, String content, String imagePath, XiangLocationInfo info) {
        // mType becomes XIANG_PUBISH_BLOG, which fromJson maps back to this class.
        super(XIANG_PUBISH_BLOG, time, null, 0, null);
        mBlogTitle = title;
        mBlogContent = content;
        mBlogFirstImagePath = imagePath;
    }

    public static XiangPublishBlogModel fromBlogRequest(BlogRequestModel request) {
        return new XiangPublishBlogModel(request.getCreateTime(), request.mTitle, request.getSummaryText(), request.getFirstImagePath(), null);
    }

    @Override
    protected final NewsfeedEvent createEvent(NewsfeedItem item) {
        return new NewsfeedUserBlogPublish(item, null);
    }

    @Override
    public final void applyRequest(BaseRequestModel request) {
        // Replaces the base rule without calling it, so mTime keeps the parsed publish_time. Only
        // a forward request's comment becomes the title.
        if (request instanceof StatusForwardRequestModel) {
            mBlogTitle = ((StatusForwardRequestModel) request).getComment();
        }
    }

    @Override
    protected final void fillNewsfeedItem(NewsfeedItem item) {
        super.fillNewsfeedItem(item);

        item.setDescription(mBlogContent);
        item.setTitle(mBlogTitle);
        // A null or empty path, as after fromJson, sets no image; otherwise the path goes in as a
        // one-element videoUrls array.
        if (!TextUtils.isEmpty(mBlogFirstImagePath)) {
            item.setVideoUrls(new String[]{mBlogFirstImagePath});
        }
        item.setType(601);
    }
}
