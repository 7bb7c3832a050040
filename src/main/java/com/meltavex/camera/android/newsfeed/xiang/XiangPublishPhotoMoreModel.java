/*
 * Builds a newsfeed entry for a multi-photo publish. fromGroupRequest reads paths, description,
 * album, photo count, request type and location from a GroupRequestModel. fillNewsfeedItem copies
 * them into a NewsfeedItem with one "photo" marker and one video id of 1 per URL, and createEvent
 * wraps it in a NewsfeedUserPhotoPublicMore.
 */
package com.meltavex.camera.android.newsfeed.xiang;

import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserPhotoPublicMore;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.GroupRequestModel;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

public class XiangPublishPhotoMoreModel extends XiangModel {
	@JsonKey("photo_info")
	public XiangPhotoInfo mPhotoInfo;

	public long mAssId;
	public String mAssName;
	public String mAssHeadUrl;

	public XiangPublishPhotoMoreModel() {

	}

	private XiangPublishPhotoMoreModel(int requestType, long createTime, XiangLocationInfo locationInfo, XiangPhotoInfo photoInfo) {
		// Request type 28 passes 11 to super and any other type passes 3. fillNewsfeedItem later
		// gives type 1622 when mType is 11 and 709 otherwise.
		super(requestType == 28 ? 11
				: 3, createTime, null, 0, locationInfo);
		mPhotoInfo = photoInfo;
	}

	@Override
	public final void applyRequest(BaseRequestModel request) {
	}

	@Override
	protected final NewsfeedEvent createEvent(NewsfeedItem item) {
		return new NewsfeedUserPhotoPublicMore(item, null);
	}

	@Override
	protected final void fillNewsfeedItem(NewsfeedItem newsfeedItem) {
		super.fillNewsfeedItem(newsfeedItem);
		if (mAssId > 0 && mAssId != Variables.user_id) { // 为别人上传照片成功,新鲜事名称显示为别人的名字
			newsfeedItem.setFetchTime(mAssId);
			newsfeedItem.setSummary(mAssName);
			newsfeedItem.setHeadUrl(mAssHeadUrl);
		}
		if (mPhotoInfo != null && mPhotoInfo.mUrls != null) {
			// The marker and id arrays match the URL count, so three URLs give
			// {"photo","photo","photo"} and {1,1,1}.
			int count = mPhotoInfo.mUrls.length;
			newsfeedItem.setVideoUrls(mPhotoInfo.mUrls);
			String[] photos = new String[count];
			long[] videoIds = new long[count];
			for (int i = 0; i < photos.length; i++) {
				photos[i] = "photo";
				videoIds[i] = 1;
			}
			newsfeedItem.setAudioUrls(photos);
			// A nonzero photo count from the request wins over the URL count, so 9 photos with 3
			// preview URLs show a count of 9.
			if (mPhotoInfo.mPhotoCount != 0) {
				newsfeedItem.setImageCount(mPhotoInfo.mPhotoCount);
			} else {
				newsfeedItem.setImageCount(count);
			}
			newsfeedItem.setTitle(mPhotoInfo.mAlbumName);
			newsfeedItem.setRank(mPhotoInfo.mAlbumId);
			newsfeedItem.setTagNames(new String[] { mPhotoInfo.mDescription });
			newsfeedItem.setVideoIds(videoIds);
			newsfeedItem.setImageTypes(mPhotoInfo.mWidths);
			newsfeedItem.setVideoTypes(mPhotoInfo.mHeights);
		}
		if (mAssId > 0 && mAssId != Variables.user_id) { // 为别人发照片成功,type类型为4003
			newsfeedItem.setType(4003);
		} else {
			newsfeedItem.setType(mType == 11 ? 1622 : 709);
		}
	}

	public static XiangPublishPhotoMoreModel fromGroupRequest(GroupRequestModel request) {
		String urls;
		// Same path choice, null returns and # replacement as the single-photo factory. Only the
		// photo count and request type are added.
		urls = request.getLocalPaths();
		if (TextUtils.isEmpty(urls)) {
			urls = request.getThumbnailUrl();
		}
		if (TextUtils.isEmpty(urls)) {
			return null;
		}
		String[] imgUrls = urls.split(",");
		if (imgUrls == null || imgUrls.length == 0) {
			return null;
		}
		Pair<int[], int[]> sizes = toSizePairs(imgUrls);
		String des = request.getDescription();
		if (!TextUtils.isEmpty(des)) {
			char[] ch = des.toCharArray();
			if (ch != null) {
				for (int i = 0; ch != null && i < ch.length; i++) {
					if (ch[i] == '＃') {
						ch[i] = '#';
					}
				}
				des = String.valueOf(ch);
			}
		}
		XiangPhotoInfo photoInfo = new XiangPhotoInfo(imgUrls, TextUtils.isEmpty(request.getGroupTitle()) ? "手机相册" : request.getGroupTitle(), TextUtils.isEmpty(request.getAlbumId()) ? 0 : Long
				.valueOf(request.getAlbumId()), des, // 发照片的描述
				sizes.first, sizes.second);
		// Set on the photo info so fillNewsfeedItem can prefer it over the number of URLs.
		photoInfo.mPhotoCount = request.getPhotoCount();
		JsonObject extra = request.getExtra();
		XiangLocationInfo locationInfo = null;
		if (extra != null) {
			locationInfo = new XiangLocationInfo(0, extra.getString("place_id"), extra.getNum("gps_latitude"), extra.getNum("gps_longitude"), extra.getString("place_name"));
		}
		// Unlike the single-photo factory, no tag text is passed on.
		XiangPublishPhotoMoreModel model = new XiangPublishPhotoMoreModel(request.getRequestType(), request.getCreateTime(), locationInfo, photoInfo);
		if (request.getAssUserId() > 0 && request.getAssUserId() != Variables.user_id) { // 为别人发照片成功
			model.mAssId = request.getAssUserId();
			model.mAssName = request.getAssName();
			model.mAssHeadUrl = request.getAssHeadUrl();
		}
		return model;
	}
}
