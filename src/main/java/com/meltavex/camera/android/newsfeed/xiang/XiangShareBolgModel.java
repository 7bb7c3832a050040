/*
 * Builds a newsfeed entry for a shared blog post. fillNewsfeedItem copies title, description,
 * source id and forward comment into a NewsfeedItem and picks type 2003 or 102 from the item's
 * origin time, and createEvent wraps it in a NewsfeedUserShareBlog. applyRequest overwrites the
 * forward comment from a ShareRequestModel.
 */
package com.meltavex.camera.android.newsfeed.xiang;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserShareBlog;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.android.utils.Methods;

public class XiangShareBolgModel extends XiangModel {
	/**
	 * Annotated with a JSON default of 0. fillNewsfeedItem writes it into the item's cached time.
	 */
	@JsonDefaultValue(value = 0)
	@JsonKey("source_id")
	public long mSourceId;

	@JsonKey("title")
	public String mTitle;

	@JsonKey("description")
	public String mDescription;

	@JsonKey("forward_comment")
	public String mForwardComment;

	public XiangShareBolgModel() {

	}

	public XiangShareBolgModel(long eventId, String fromName, long fromId, long sourceId, String title, String description, String forwardComment) {
		super(8, eventId, fromName, fromId, null);
		mSourceId = sourceId;
		mTitle = title;
		mDescription = description;
		mForwardComment = forwardComment;
	}

	@Override
	public final void applyRequest(BaseRequestModel request) {
		// Any request that is not a ShareRequestModel makes this cast throw.
		mForwardComment = ((ShareRequestModel) request).getComment();
	}

	@Override
	protected final NewsfeedEvent createEvent(NewsfeedItem item) {
		return new NewsfeedUserShareBlog(item, null);
	}

	@Override
	protected final void fillNewsfeedItem(NewsfeedItem newsfeedItem) {
		super.fillNewsfeedItem(newsfeedItem);
		newsfeedItem.setTitle(mTitle);
		newsfeedItem.setDescription(mDescription);
		newsfeedItem.setCachedTime(mSourceId);
		newsfeedItem.setVideoPreview(mForwardComment);
		// The origin time read here is whatever super.fillNewsfeedItem left in the item.
		if (Methods.isSpecialIdRange(newsfeedItem.getOriginTime())) {
			newsfeedItem.setType(2003);
		} else {
			newsfeedItem.setType(102);
		}
	}
}
