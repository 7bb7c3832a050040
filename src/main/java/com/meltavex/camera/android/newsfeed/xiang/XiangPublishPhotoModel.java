/*
 * Builds a newsfeed entry for a single-photo or sound-photo publish from the request data. The
 * static factories read a GroupRequestModel, a GroupSinglePhotoRequestModel or a Sound_Pic_Data
 * into photo, voice, location and tag fields. fillNewsfeedItem later copies those fields into a
 * NewsfeedItem, which createEvent wraps in a NewsfeedUserPhotoPublicOne. The mAss fields, set in
 * fromGroupRequest, make the entry show another user as its owner.
 */
package com.meltavex.camera.android.newsfeed.xiang;

import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.camera.android.music.ugc.model.AudioModel;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserPhotoPublicOne;
import com.meltavex.camera.android.newsfeed.model.PhotoTagItem;
import com.meltavex.camera.android.photo.tag.AtTag;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.GroupRequest;
import com.meltavex.camera.android.queue.GroupRequestModel;
import com.meltavex.camera.android.queue.GroupSinglePhotoRequestModel;
import com.meltavex.camera.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class XiangPublishPhotoModel extends XiangModel {
	@JsonKey("photo_info")
	public XiangPhotoInfo mPhotoInfo;

	@JsonKey("voice_info")
	public XiangVoiceInfo mVoiceInfo;

	/**
	 * Raw JSON array text of photo tags. fillNewsfeedItem parses it again on each fill, so a
	 * malformed value costs only the tags and never the entry.
	 */
	public String mTagInfo;
	/**
	 * Associated user id. It has an effect in fillNewsfeedItem only when it is positive and
	 * differs from Variables.user_id.
	 */
	public long mAssId;
	public String mAssName;
	public String mAssHeadUrl;

	public XiangPublishPhotoModel() {

	}

	/**
	 * Used by the static factories. The first super argument is fixed at 2, and no sender name or
	 * id is passed.
	 */
	private XiangPublishPhotoModel(long createTime, XiangVoiceInfo voiceInfo, XiangPhotoInfo photoInfo, XiangLocationInfo locationInfo, String photoTag) {
		super(2, createTime, null, 0, locationInfo);
		mVoiceInfo = voiceInfo;
		mPhotoInfo = photoInfo;
		mTagInfo = photoTag;
	}

	@Override
	public final void applyRequest(BaseRequestModel request) {
	}

	@Override
	protected final NewsfeedEvent createEvent(NewsfeedItem item) {
		return new NewsfeedUserPhotoPublicOne(item, null);
	}

	@Override
	protected final void fillNewsfeedItem(NewsfeedItem newsfeedItem) {
		super.fillNewsfeedItem(newsfeedItem);
		// This runs after super has filled its defaults, so the associated user's id (in the
		// fetch-time slot), name and head URL override them.
		if (mAssId > 0 && mAssId != Variables.user_id) { // 为别人上传照片成功,新鲜事名称显示为别人的名字
			newsfeedItem.setFetchTime(mAssId);
			newsfeedItem.setSummary(mAssName);
			newsfeedItem.setHeadUrl(mAssHeadUrl);
		}
		// Per-photo data travels in reused fields: URLs go in video URLs, a one-element "photo"
		// marker in audio URLs, widths in image types and heights in video types. The image count
		// is fixed at 1 whatever the URL count.
		if (mPhotoInfo != null && mPhotoInfo.mUrls != null) {
			newsfeedItem.setVideoUrls(mPhotoInfo.mUrls);
			newsfeedItem.setAudioUrls(new String[] { "photo" });
			newsfeedItem.setTitle(mPhotoInfo.mAlbumName);
			newsfeedItem.setRank(mPhotoInfo.mAlbumId);
			newsfeedItem.setTagNames(new String[] { mPhotoInfo.mDescription });
			newsfeedItem.setVideoIds(new long[] { 1 });
			newsfeedItem.setImageCount(1);
			newsfeedItem.setImageTypes(mPhotoInfo.mWidths);
			newsfeedItem.setVideoTypes(mPhotoInfo.mHeights);
		}
		if (!TextUtils.isEmpty(mTagInfo)) {
			// Each array element yields one AtTag, with numeric fields cast to int, so 12.7
			// becomes 12. Any exception, such as text that is not a JSON array, is caught. Because
			// setPhotoTag follows the loop, the item then gets no tags at all.
			try {
				PhotoTagItem photoTag = new PhotoTagItem();
				ArrayList<AtTag> list = new ArrayList<AtTag>();
				photoTag.atTags = list;
				JsonArray jsonArray = (JsonArray) JsonParser.parse(mTagInfo);
				JsonObject[] objs = new JsonObject[jsonArray.size()];
				jsonArray.copyInto(objs);
					for (int i = 0; i < objs.length; i++) {
						AtTag item = new AtTag();
						item.targetName = objs[i].getString("target_name");
						item.targetId = objs[i].getNum("target_id");
						item.centerLeftToPhoto = (int) objs[i].getNum("center_left_to_photo");
						item.centerTopToPhoto = (int) objs[i].getNum("center_top_to_photo");
						item.tagDirections = (int) objs[i].getNum("tagDirections");
						list.add(item);
					}
					newsfeedItem.setPhotoTag(photoTag);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (mAssId > 0 && mAssId != Variables.user_id) { // 为别人上传照片成功,type类型为4004
			newsfeedItem.setType(4004);
		} else {
			newsfeedItem.setType(701);
		}
		// Voice info comes from fromSoundPicData. The first AudioModel argument is fixed at 0 and
		// the last two at 0 and false.
		if (mVoiceInfo != null) {
			AudioModel audioModel = new AudioModel(0, mVoiceInfo.mVoiceUrl, mVoiceInfo.mVoiceId, mVoiceInfo.mVoiceLen, mVoiceInfo.mVoiceSize, mVoiceInfo.mVoiceRate, mVoiceInfo.mVoicePlayCount, 0, false);
			newsfeedItem.setAudioModel(audioModel);
		}
	}

	private static XiangPublishPhotoModel fromSinglePhotoRequest(GroupSinglePhotoRequestModel request) {
		// The path may hold several comma-separated paths, so "a.jpg,b.jpg" gives two URLs. A
		// non-numeric album id makes Long.valueOf throw NumberFormatException out of this factory.
		String[] urls = request.getPhotoPath().split(",");
		Pair<int[], int[]> sizes = toSizePairs(urls);
		XiangPhotoInfo photoInfo = new XiangPhotoInfo(urls, TextUtils.isEmpty(request.getAlbumName()) ? "手机相册" : request.getAlbumName(), TextUtils.isEmpty(request.getAlbumId()) ? 0
				: Long.valueOf(request.getAlbumId()), request.getCaption(), sizes.first, sizes.second);
		JsonObject extra = request.getExtra();
		XiangLocationInfo locationInfo = null;
		// Location comes only from the request's extra JSON. Without it the entry has no location.
		if (extra != null) {
			locationInfo = new XiangLocationInfo(0, extra.getString("place_id"), extra.getNum("gps_latitude"), extra.getNum("gps_longitude"), extra.getString("place_name"));
		}
		return new XiangPublishPhotoModel(request.getCreateTime(), null, photoInfo, locationInfo, null);
	}

	public static XiangPublishPhotoModel fromSoundPicData(Sound_Pic_Data soundPicData, long createTime, String photoTag) {
		String[] urls = new String[] { soundPicData.imagePath };
		Pair<int[], int[]> sizes = toSizePairs(urls);
		XiangPhotoInfo photoInfo = new XiangPhotoInfo(urls, "语音相册", 0, soundPicData.textContent, sizes.first, sizes.second);
		String soundFilePath = soundPicData.getSoundFilePath();
		int length = 0;
		// File.length gives the size in bytes, or 0 when the file does not exist, and the value is
		// cast to int.
		if (soundFilePath != null) {
			length = (int) new File(soundFilePath).length();
		}
		// A user-chosen file uses getSoundFilePath as the voice URL, and any other case uses
		// soundPath. Both cases take the size measured on soundFilePath.
		XiangVoiceInfo voiceInfo = soundPicData.userChosenFile ? new XiangVoiceInfo(0, soundFilePath, soundPicData.soundTime, 0, length, soundPicData.voiceRate) : new XiangVoiceInfo(0,
				soundPicData.soundPath, soundPicData.soundTime, 0, length, soundPicData.voiceRate);

		return new XiangPublishPhotoModel(createTime, voiceInfo, photoInfo, null, photoTag); // 不处理地理位置
	}

	public static XiangPublishPhotoModel fromGroupRequest(GroupRequestModel request) {
		String urls;
		// Local paths win over the thumbnail URL. If both are empty there is nothing to show, and
		// null is returned.
		urls = request.getLocalPaths();
		if (TextUtils.isEmpty(urls)) {
			urls = request.getThumbnailUrl();
		}
		if (TextUtils.isEmpty(urls)) {
			return null;
		}
		String[] imgUrls = urls.split(",");
		// String.split drops trailing empty pieces, so an input of only commas such as "," yields
		// length 0 and also returns null.
		if (imgUrls == null || imgUrls.length == 0) {
			return null;
		}
		Pair<int[], int[]> sizes = toSizePairs(imgUrls);
		String des = request.getDescription();
		// Full-width ＃ becomes ASCII #, so "＃trip" turns into "#trip". An empty or null
		// description is passed on unchanged.
		if(!TextUtils.isEmpty(des))
		{
			char[] ch=des.toCharArray();
			if(ch!=null)
			{
				for (int i = 0; ch != null && i < ch.length; i++) {
					if (ch[i] == '＃') {
						ch[i] = '#';
					}
				}
				des=String.valueOf(ch);
			}
		}
		XiangPhotoInfo photoInfo = new XiangPhotoInfo(imgUrls, TextUtils.isEmpty(request.getGroupTitle()) ? "手机相册" : request.getGroupTitle(), TextUtils.isEmpty(request.getAlbumId()) ? 0 : Long
				.valueOf(request.getAlbumId()), des, // 发照片的描述
				sizes.first, sizes.second);
		JsonObject extra = request.getExtra();
		XiangLocationInfo locationInfo = null;
		if (extra != null) {
			locationInfo = new XiangLocationInfo(0, extra.getString("place_id"), extra.getNum("gps_latitude"), extra.getNum("gps_longitude"), extra.getString("place_name"));
		}
		String photoTag = null;
		// The first item's description becomes mTagInfo, which fillNewsfeedItem parses as a JSON
		// array of tags. Later items are not read.
		List<GroupRequest> datas = request.getItems();
		if (datas != null && datas.size() > 0) {
			photoTag = datas.get(0).description;
		}
		XiangPublishPhotoModel model = new XiangPublishPhotoModel(request.getCreateTime(), null, photoInfo, locationInfo, photoTag);
		// Otherwise the three mAss fields stay 0 and null, and the entry shows the current user.
		if (request.getAssUserId() > 0 && request.getAssUserId() != Variables.user_id) { // 为别人发照片成功
			model.mAssId = request.getAssUserId();
			model.mAssName = request.getAssName();
			model.mAssHeadUrl = request.getAssHeadUrl();
		}

		return model;
	}
}
