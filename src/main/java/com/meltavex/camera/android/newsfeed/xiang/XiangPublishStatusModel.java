/*
 * Builds a newsfeed entry for a text status, either the user's own or a forward of someone else's.
 * fromStatusSet reads a StatusSetRequestModel, the public six-argument constructor builds a
 * forward, and applyRequest can later copy a forward request's comment in as the share reason.
 * fillNewsfeedItem places content, emotion and share reason according to whether a sender name is
 * present, and createEvent wraps the item in a NewsfeedUserStatusUpdate.
 */
package com.meltavex.camera.android.newsfeed.xiang;

import android.text.TextUtils;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserStatusUpdate;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.GroupStatusSetRequestModel;
import com.meltavex.camera.android.queue.StatusForwardRequestModel;
import com.meltavex.camera.android.queue.StatusSetRequestModel;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

public class XiangPublishStatusModel extends XiangModel {
	@JsonKey("content")
	public String mContent;

	@JsonKey("big_emotion")
	public String mBigEmotion;

	@JsonKey("share_reason")
	public String mShareReason;

	public long mAssId; // 发状态的关联用户id
	public String mAssName;
	public String mAssHeadUrl;

	public XiangPublishStatusModel() {
		
	}

	/**
	 * Own-status path: with no sender name or id, fillNewsfeedItem uses the plain title and
	 * caption layout.
	 */
	private XiangPublishStatusModel(long createTime, String content, XiangLocationInfo locationInfo, String bigEmotion) {
		super(1, createTime, null, 0, locationInfo);
		mContent = content;
		mBigEmotion = bigEmotion;
	}

	/**
	 * Forward path: eventId goes where the other constructor passes a create time, along with the
	 * original sender's name and id.
	 */
	public XiangPublishStatusModel(long eventId, String fromName, long fromId, String shareReason, String content, String bigEmotion) {
		super(1, eventId, fromName, fromId, null);
		mShareReason = shareReason;
		mContent = content;
		mBigEmotion = bigEmotion;
	}

	@Override
	public final void applyRequest(BaseRequestModel request) {
		// Any other request type leaves the model unchanged.
		if (request instanceof StatusForwardRequestModel) {
			mShareReason = ((StatusForwardRequestModel) request).getComment();
		}
	}

	@Override
	protected final NewsfeedEvent createEvent(NewsfeedItem item) {
		return new NewsfeedUserStatusUpdate(item, null);
	}

	@Override
	protected final void fillNewsfeedItem(NewsfeedItem newsfeedItem) {
		super.fillNewsfeedItem(newsfeedItem);
		if (mAssId > 0 && mAssId != Variables.user_id) { // 为别人发状态成功,基本信息显示为别人的name,addtime换成关联用户的id
			newsfeedItem.setFetchTime(mAssId);
			newsfeedItem.setSummary(mAssName);
			newsfeedItem.setHeadUrl(mAssHeadUrl);
		}
		// A null sender name means an own status. A non-null name puts the share reason in the
		// title and shifts content and emotion to the media label and sub caption.
		if (mFromName == null) {
			newsfeedItem.setTitle(mContent);
			newsfeedItem.setCaption(mBigEmotion);
		} else {
			newsfeedItem.setTitle(mShareReason);
			newsfeedItem.setMediaLabel(mContent);
			newsfeedItem.setSubCaption(mBigEmotion);
		}
		if (mAssId > 0 && mAssId != Variables.user_id) { // 为别人发状态成功,type类型为4002
			newsfeedItem.setType(4002);
		} else {
			newsfeedItem.setType(502);
		}
	}

	private static XiangPublishStatusModel fromGroupStatusSet(GroupStatusSetRequestModel request) {
		return new XiangPublishStatusModel(request.getCreateTime(), request.getStatusText(), null, null);
	}

	public static XiangPublishStatusModel fromStatusSet(StatusSetRequestModel request) {
		JsonObject extra = request.getExtra();
		XiangLocationInfo locationInfo = null;
		if (extra != null) {
			locationInfo = new XiangLocationInfo(0, extra.getString("place_id"), extra.getNum("gps_latitude"), extra.getNum("gps_longitude"), extra.getString("place_name"));
		}

		String content;
		String comment = request.getComment(); //高位#需要全部替换成低位#
		// Empty or null text passes through as is; otherwise each ＃ becomes #, so "＃news＃" turns
		// into "#news#".
		if (!TextUtils.isEmpty(comment)) {
			char[] ch = comment.toCharArray();
			if (ch != null) {
				for (int i = 0; ch != null && i < ch.length; i++) {
					if (ch[i] == '＃') {
						ch[i] = '#';
					}
				}
				content = String.valueOf(ch);
			} else {
				content = comment;
			}
		} else {
			content = comment;
		}
		// The request's share text becomes the big emotion, which the own-status layout shows as
		// the caption.
		XiangPublishStatusModel model = new XiangPublishStatusModel(request.getCreateTime(), content, locationInfo, request.getShareText());
		if (request.getAssociateId() > 0 && request.getAssociateId() != Variables.user_id) { // 为别人发状态成功
			model.mAssId = request.getAssociateId();
			model.mAssName = request.getAssociateName();
			model.mAssHeadUrl = request.getAssociateHeadUrl();
		}
		return model;
	}
}
