/*
 * Builds a newsfeed entry for a shared web link, which the mAss fields can show as another user's.
 * Both constructors start with no forward comment and no sender, and applyRequest fills the
 * comment from a ShareLinkRequestModel. fillNewsfeedItem copies link, title, description and
 * thumbnail URLs into a NewsfeedItem, which createEvent wraps in a NewsfeedUserShareLink.
 */
package com.meltavex.camera.android.newsfeed.xiang;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserShareLink;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.ShareLinkRequestModel;

public class XiangShareLinkModel extends XiangModel {
	@JsonKey("photo_info")
	public XiangPhotoInfo mPhotoInfo;

	@JsonKey("url_by_share")
	public String mUrlByShare;

	@JsonKey("title")
	public String mTitle;

	@JsonKey("description")
	public String mDescription;

	@JsonKey("forward_comment")
	public String mForwardComment;

	public long mAssId;
	public String mAssName;
	public String mAssHeadUrl;

	public XiangShareLinkModel() {

	}

	public XiangShareLinkModel(long eventId, String fromName, String title, String description, String url, XiangPhotoInfo photoInfo) {
		// Sender name and id go up as null and 0. The forward comment stays null until
		// applyRequest runs.
		super(4, eventId, null, 0, null);
		mForwardComment = null;
		mPhotoInfo = photoInfo;
		mUrlByShare = url;
		mTitle = title;
		mDescription = description;
	}

	public XiangShareLinkModel(long eventId, String fromName, String title, String description, String url, XiangPhotoInfo photoInfo, long assId, String assName, String assHeadUrl) {
		super(4, eventId, null, 0, null);
		mForwardComment = null;
		mPhotoInfo = photoInfo;
		mUrlByShare = url;
		mTitle = title;
		mDescription = description;
		mAssId = assId;
		mAssName = assName;
		mAssHeadUrl = assHeadUrl;
	}

	@Override
	public final void applyRequest(BaseRequestModel request) {
		mForwardComment = ((ShareLinkRequestModel) request).getComment();
	}

	@Override
	protected final NewsfeedEvent createEvent(NewsfeedItem item) {
		return new NewsfeedUserShareLink(item, null);
	}

	@Override
	protected final void fillNewsfeedItem(NewsfeedItem newsfeedItem) {
		super.fillNewsfeedItem(newsfeedItem);
		// Any positive associated id counts here, with no comparison against Variables.user_id as
		// in the photo and status models, so the current user's own id still yields type 4005.
		if (mAssId > 0) { // 类型为分享到别人的空间4005,基本信息显示为别人的姓名和关联时间
			newsfeedItem.setFetchTime(mAssId);
			newsfeedItem.setSummary(mAssName);
			newsfeedItem.setHeadUrl(mAssHeadUrl);
		}
		if (mAssId > 0) {
			newsfeedItem.setType(4005);
		} else {
			newsfeedItem.setType(107);
		}
		
		newsfeedItem.setVideoPreview(mForwardComment);
		// The shared URL travels in the video-name field and the comment in the video preview.
		newsfeedItem.setVideoName(mUrlByShare);
		newsfeedItem.setTitle(mTitle);
		newsfeedItem.setDescription(mDescription);
		// Only a single "photo" marker is set, however many thumbnail URLs there are.
		if (mPhotoInfo != null && mPhotoInfo.mUrls != null) {
			newsfeedItem.setThumbUrls(mPhotoInfo.mUrls);
			newsfeedItem.setAudioUrls(new String[] { "photo" });
		}
	}
}
