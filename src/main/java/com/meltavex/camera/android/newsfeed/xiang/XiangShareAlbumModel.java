/*
 * Builds a newsfeed entry for a shared album. Constructors take the album's photo info and forward
 * comment, and applyRequest replaces the comment from a share request. fillNewsfeedItem picks a
 * video-album or plain layout from the origin time that super.fillNewsfeedItem has left in the
 * item. createEvent wraps the item in a NewsfeedUserShareAlbum.
 */
package com.meltavex.camera.android.newsfeed.xiang;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserShareAlbum;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.android.utils.Methods;

public class XiangShareAlbumModel extends XiangModel {
	@JsonKey("photo_info")
	public XiangPhotoInfo mPhotoInfo;

	@JsonKey("forward_comment")
	public String mForwardComment;

	/**
	 * Only the value 1 changes anything: it sends the URLs to thumbnail URLs instead of video
	 * URLs.
	 */
	@JsonKey("is_from_profile")
	public int mFromProfile;

	public XiangShareAlbumModel() {

	}

	public XiangShareAlbumModel(long eventId, String fromName, long fromId, XiangPhotoInfo photoInfo, String forwardComment) {
		// Defaults fromProfile to 0, which keeps the video-URL layout for non-video albums.
		this(eventId, fromName, fromId, photoInfo, forwardComment, 0);
	}

	public XiangShareAlbumModel(long eventId, String fromName, long fromId, XiangPhotoInfo photoInfo, String forwardComment, int fromProfile) {
		super(7, eventId, fromName, fromId, null);
		mPhotoInfo = photoInfo;
		mForwardComment = forwardComment;
		mFromProfile = fromProfile;
	}

	@Override
	public final void applyRequest(BaseRequestModel request) {
		// The cast throws ClassCastException for any request that is not a ShareRequestModel.
		mForwardComment = ((ShareRequestModel) request).getComment();
	}

	@Override
	protected final NewsfeedEvent createEvent(NewsfeedItem item) {
		return new NewsfeedUserShareAlbum(item, null);
	}

	@Override
	protected final void fillNewsfeedItem(NewsfeedItem newsfeedItem) {
		super.fillNewsfeedItem(newsfeedItem);
		// When Methods.isSpecialIdRange accepts the origin time, the entry gets type 2009,
		// thumbnail URLs and the comment as video cover. Otherwise it gets type 104, video URLs
		// unless it comes from the profile, and the comment as video preview.
		boolean isVideoAlbum = Methods.isSpecialIdRange(newsfeedItem.getOriginTime());
		if (isVideoAlbum) {
			newsfeedItem.setType(2009);
		} else {
			newsfeedItem.setType(104);
		}
		if (mPhotoInfo != null && mPhotoInfo.mUrls != null) {
			if (isVideoAlbum || mFromProfile == 1) {
				newsfeedItem.setThumbUrls(mPhotoInfo.mUrls);
			} else {
				newsfeedItem.setVideoUrls(mPhotoInfo.mUrls);
			}
			int count = mPhotoInfo.mUrls.length;
			String[] photos = new String[count];
			for (int i = 0; i < count; i++) {
				photos[i] = "photo";
			}
			newsfeedItem.setAudioUrls(photos);
			newsfeedItem.setTitle(mPhotoInfo.mAlbumName);
			// Album id goes into cached time, photo ids into video ids, and the big width and
			// height into the like and view counts.
			newsfeedItem.setCachedTime(mPhotoInfo.mAlbumId);
			newsfeedItem.setVideoIds(mPhotoInfo.mPids);
			newsfeedItem.setImageCount(count);
			newsfeedItem.setLikeCount(mPhotoInfo.mBigWidth);
			newsfeedItem.setViewCount(mPhotoInfo.mBigHeight);
            newsfeedItem.setImageTypes(mPhotoInfo.mWidths);
			newsfeedItem.setVideoTypes(mPhotoInfo.mHeights);
		}
		if (isVideoAlbum) {
			newsfeedItem.setVideoCover(mForwardComment);
		} else {
			newsfeedItem.setVideoPreview(mForwardComment);
		}
	}
}
