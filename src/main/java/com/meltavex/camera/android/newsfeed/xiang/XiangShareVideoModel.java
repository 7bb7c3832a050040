/*
 * Holds a shared-video feed entry read from JSON and maps it into a newsfeed item with fixed type
 * 110 and a share-video event. The comment saved by applyRequest reaches the item only when video
 * info is present, because fillNewsfeedItem writes it inside the video branch. Photo URLs, when
 * present, become thumbnails.
 */
package com.meltavex.camera.android.newsfeed.xiang;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserShareVideo;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.ShareRequestModel;

public class XiangShareVideoModel extends XiangModel {
    @JsonKey("video_info")
    public XiangVideoInfo mVideoInfo;

    @JsonKey("photo_info")
    public XiangPhotoInfo mPhotoInfo;

    @JsonKey("forward_comment")
    public String mForwardComment;

    @JsonKey("title")
    public String mTitle;

    public XiangShareVideoModel(final long id, final String name, final long originTime,
            final String content, final String title, final XiangVideoInfo syncVideo, final XiangPhotoInfo photoInfo) {
        // Passes 5 as the first superclass argument; content is not stored and the comment stays
        // null until applyRequest.
        super(5, id, name, originTime, null);
        mVideoInfo = syncVideo;
        mPhotoInfo = photoInfo;
        mForwardComment = null;
        mTitle = title;
    }

    public XiangShareVideoModel() {
    }

    @Override
    protected final NewsfeedEvent createEvent(NewsfeedItem item) {
        return new NewsfeedUserShareVideo(item, null);
    }

    @Override
    public final void applyRequest(final BaseRequestModel request) {
        // The cast is unchecked, so a request of another type throws ClassCastException.
        final ShareRequestModel shareRequest = (ShareRequestModel) request;
        mForwardComment = shareRequest.getComment();
    }

    @Override
    protected final void fillNewsfeedItem(NewsfeedItem item) {
        super.fillNewsfeedItem(item);

        item.setType(110);

        if (mPhotoInfo != null && null != mPhotoInfo.mUrls) {
            item.setThumbUrls(mPhotoInfo.mUrls);
            item.setAudioUrls(new String[] { "photo" });
        }

        // Set unconditionally, so a null title reaches the item as null.
        item.setTitle(mTitle);

        if (null != mVideoInfo) {
            item.setVideoPreview(mForwardComment);
            item.setVideoName(mVideoInfo.mUrl);
            item.setVideoUrl(mVideoInfo.mVideoUrl);
            item.setMediaCount(mVideoInfo.mVideoSupport);
        }
    }
}
