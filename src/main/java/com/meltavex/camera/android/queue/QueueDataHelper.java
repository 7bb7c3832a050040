/*
 * Turns three separate upload queues into one ordered list of display rows: sound-with-picture
 * sends, generic request models and video uploads. refreshData is the entry point. It clears all
 * state and pulls fresh lists from SoundQueueHelper, QueueCommend and VideoQueueHelper, then
 * stores their sizes. Next it runs the sound, request and video loaders in that order. Each loader
 * maps a status code to an icon drawable and status text, builds a QueueItem and passes it to
 * putItem, which keys it by a long and rebuilds queueKeys once the map size reaches totalCount.
 * Last, a copy of the map and the key list go to the registered callback; all mutation happens
 * under this singleton's monitor.
 */
package com.meltavex.camera.android.queue;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.soundUGCPublisher.Http_RequestData;
import com.meltavex.camera.android.soundUGCPublisher.SoundQueueHelper;
import com.meltavex.camera.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.video.VideoQueueHelper;
import com.meltavex.camera.android.video.VideoUploadItem;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class QueueDataHelper {
    private static final String TAG = "QueueDataHelper";
    /**
     * Sum of the three source sizes, set by refreshData before any item is loaded; putItem
     * compares the map size against it. A skipped entry or a repeated key keeps the map below this
     * number, so queueKeys then stays empty for that refresh.
     */
    private int totalCount = 0;
    private int soundCount = 0;
    private int requestCount = 0;
    private int videoCount = 0;
    /**
     * Source lists are replaced on every refreshData with whatever the three queue helpers return,
     * which may be null.
     */
    private Vector<Http_RequestData> soundRequests = new Vector<Http_RequestData>();
    private Vector<BaseRequestModel> requestModels = new Vector<BaseRequestModel>();
    private Vector<VideoUploadItem> videoItems = new Vector<VideoUploadItem>();
    // 队列状态有改变回调接口通知
    private SendingStatusChangedCallback sendingStatusCallback;
    /**
     * LinkedHashMap keeps insertion order, so rows appear as sounds, then requests, then videos.
     * Keys are the sound start time, the request group id or the video time, and all three share
     * one key space.
     */
    private volatile Map<Long, QueueItem> queueItems = Collections
            .synchronizedMap(new LinkedHashMap<Long, QueueItem>()); // 队列状态信息
    /**
     * Keys of queueItems in insertion order. Only putItem and rebuildQueueKeys refill it, and the
     * callback receives this same list object, which the next refresh clears and refills.
     */
    private ArrayList<Long> queueKeys = new ArrayList<Long>();
    /**
     * Application context captured once when the singleton is created; used only to resolve
     * strings and resources.
     */
    private Context mContext = RenrenApplication.getContext();
    /**
     * Overwritten by every request conversion, so it holds the type of the last model handled
     * rather than a per-item value.
     */
    private int requestType;

	/**
	 * 队列状态改变的回调
	 */
	public interface SendingStatusChangedCallback {
		/**
		 * items is a copy made in refreshData, while keys is the helper's own live list.
		 */
		public void onQueueChanged(Map<Long, QueueItem> items, ArrayList<Long> keys);
	}
    
	/**
	 * 使用单例模式
	 */
	public static QueueDataHelper getInstance() {
		// Holder idiom: SingleInstance is initialised on the first call here, and JVM class
		// initialisation guarantees that exactly one instance is created without explicit locking.
		return SingleInstance.instance;
	}
	
	/**
	 * 内部单例静态类
	 */
	private static class SingleInstance {
		public static QueueDataHelper instance = new QueueDataHelper();

		private SingleInstance() {
		}
	}
	
	/***************request_sound*****************/
	private void addSoundItem(Sound_Pic_Data data, int sendStatus,
			boolean isValid, long startTime) {
		// Single-item form of the loadSoundItems conversion. Status 1 means resending, 2 waiting,
		// 3 and 6 failed, and 4 is sending or send-failed depending on isValid.
		if (data != null) {
			int iconRes = 0;
			String text = null;
			RenrenApplication.getContext();
			String imagePath = data.imagePath;
			QueueItem item = null;
			switch (sendStatus) {
			case 1:
				text = mContext.getString(R.string.sound_pic_data_status_resending);
				iconRes = R.drawable.queue_sending;
				break;
			case 2:
				iconRes = R.drawable.queue_resend;
				text = mContext.getString(R.string.sound_pic_data_status_waite);
				break;
			case 3:
			case 6:
				iconRes = R.drawable.queue_abort;
				text = mContext.getString(R.string.sound_pic_data_status_fail);
				break;
			case 4:
				if (isValid) {
					text = mContext.getString(R.string.sound_pic_data_status_sending);
					iconRes = R.drawable.queue_sending;
				} else {
					text = mContext.getString(R.string.sound_pic_data_status_send_fail);
					iconRes = R.drawable.queue_send_fail;
				}
				break;
			// Any other status leaves text null and iconRes 0, but the item is still added.
			default:

			}
			
			// A new formatter per call, because SimpleDateFormat keeps internal state. The long is
			// read as epoch milliseconds and shown with a two-digit year and minute precision in
			// the default time zone.
			SimpleDateFormat formater = new SimpleDateFormat(
					"yy-MM-dd HH:mm");
			String timeText = formater.format(startTime);
			item = new QueueItem(text, timeText, imagePath, iconRes,
					R.layout.queue_sound_item_layout, null, null, null);
			// The start time is the key, so a later item with the same start time is dropped by
			// putItem.
			putItem(startTime, item);
		}
	}
	
	/**
	 * Single-item form of the loadVideoItems conversion; the secondary text is set only for the
	 * compressing and waiting states.
	 */
	private void addVideoItem(VideoUploadItem data) {
		if (data != null) {
			QueueItem item = null;
			String text = null;
			String secondaryText = null;
			int iconRes = 0;

			String cachePath = data.cachePath;
			// Status values without a case (for example 0, 9 or 12) leave text null and iconRes 0.
			switch (data.status) {
			case 1:
				iconRes = R.drawable.queue_sending;
				text = mContext.getString(2131428930);
				break;
			case 2:
				iconRes = R.drawable.queue_resend;
				secondaryText = mContext
						.getString(R.string.video_item_compressing_title);
				text = mContext.getString(R.string.video_item_compressing);
				break;
			case 3:
			case 13:
				iconRes = R.drawable.queue_send_fail;
				text = mContext.getString(2131428928);
				break;
			case 4:
				iconRes = R.drawable.queue_sending;
				text = mContext.getString(2131428925);
				break;
			// 上传失败
			case 6:
			case 8:
			case 10:
				iconRes = R.drawable.queue_sending;
				// The failure text is followed by the reason template filled with the item's
				// errorCode.
				text = mContext.getString(R.string.video_item_uploading_fail)
						+ String.format(
								mContext.getString(R.string.upload_item_fail_reason),
								data.errorCode);
				break;
			case 5:
			case 7:
			case 11:
				iconRes = R.drawable.queue_resend;
				secondaryText = mContext
						.getString(R.string.video_item_waite_title);
				text = mContext.getString(R.string.video_item_waite);
				break;
			}
			long startTime = data.time;
			SimpleDateFormat formater = new SimpleDateFormat(
					"yy-MM-dd HH:mm");
			String timeText = formater.format(startTime);

			item = new QueueItem(text, timeText, cachePath, iconRes,
					R.layout.queue_video_item_layout, null, null, secondaryText);

			// Uses the same data.time that was formatted above as the map key.
			putItem(data.time, item);
		}
	}
	
	/**
	 * First insert wins: an existing key is never overwritten. When the size reaches totalCount,
	 * the map is copied into a fresh LinkedHashMap and re-put in the same order, and queueKeys is
	 * refilled from it. Example: 2 sounds, 1 request and 0 videos give totalCount 3, so the
	 * rebuild runs on the third distinct key. The inner synchronized re-enters the same monitor.
	 */
	private void putItem(long key, QueueItem item) {
		synchronized (this) {
			if (!queueItems.containsKey(key)) {
				queueItems.put(key, item);
				// Equality rather than >= means the rebuild fires at most once per refresh,
				// because the map is cleared in refreshData and only grows afterwards.
				boolean checkFull = queueItems.size() == totalCount;
				if (checkFull) {
					synchronized (this) {
						Map<Long, QueueItem> clearMap = Collections
								.synchronizedMap(new LinkedHashMap<Long, QueueItem>());
						Set<Long> keys = queueItems.keySet();
						for (Long k : keys) {
							if (!clearMap.containsKey(k)) {
								clearMap.put(k, queueItems.get(k));
							}
						}
						if (queueItems == null) {
							queueItems = Collections
									.synchronizedMap(new LinkedHashMap<Long, QueueItem>());
						} else {
							queueItems.clear();
							queueItems.putAll(clearMap);
						}
						ArrayList<Long> newKeys = new ArrayList<Long>(
								queueItems.keySet());
						if (queueKeys != null) {
							queueKeys.clear();
							queueKeys.addAll(newKeys);
						}
					}
				}
			}
		}
	}
	
    private Map<Long, QueueItem> getQueueItems() {
        return queueItems;
    }

    private int getSoundCount() {
        return soundCount;
    }

    private int getRequestCount() {
        return requestCount;
    }

    private int getVideoCount() {
        return videoCount;
    }
    
	/**
	 * Walks soundRequests under the lock with the same status mapping as addSoundItem, reading
	 * status, validity and start time from each request.
	 */
	private void loadSoundItems() {
		synchronized (this) {
			if (soundRequests != null) {
				for (Http_RequestData requestData : soundRequests) {
					Sound_Pic_Data data = requestData.getSoundPicData();
					int currentStatus = requestData.getSendStatus();
					boolean mSendSuccess = requestData.isValid();
					long startTime = requestData.getStartTime();
					// A request without picture data is skipped but still counted in soundCount,
					// which keeps the map below totalCount.
					if (data != null) {
						int iconRes = 0;
						String text = null;
						RenrenApplication.getContext();
						String imagePath = data.imagePath;
						QueueItem item = null;
						switch (currentStatus) {
						case 1:
							text = mContext
									.getString(R.string.sound_pic_data_status_resending);
							iconRes = R.drawable.queue_sending;
							break;
						case 2:
							iconRes = R.drawable.queue_resend;
							text = mContext
									.getString(R.string.sound_pic_data_status_waite);
							break;
						case 3:
						case 6:
							iconRes = R.drawable.queue_abort;
							text = mContext
									.getString(R.string.sound_pic_data_status_fail);
							break;
						case 4:
							if (mSendSuccess) {
								text = mContext
										.getString(R.string.sound_pic_data_status_sending);
								iconRes = R.drawable.queue_sending;
							} else {
								text = mContext
										.getString(R.string.sound_pic_data_status_send_fail);
								iconRes = R.drawable.queue_send_fail;
							}
							break;
						default:
							
						}
						
						SimpleDateFormat formater = new SimpleDateFormat(
								"yy-MM-dd HH:mm");
						String timeText = formater.format(startTime);
						item = new QueueItem(text, timeText, imagePath,
								iconRes, R.layout.queue_sound_item_layout, null, null,
								null);
						
						putItem(startTime, item);
					}
				}
			}
		}
	}
    
    /**
     * Same conversion as addRequestItem, applied to every model in requestModels under the lock.
     * The first switch picks the icon and the second picks text and paths by request type.
     */
    private void loadRequestItems() {
        synchronized (this) {
            if (requestModels != null) {
                for (BaseRequestModel model : requestModels) {
                    if (model != null) {
                        String filePath = null;
                        String text = model.getStatusText();
                        int iconRes = 0;
                        String extraPath = "";
                        String imageUrls = null;
                        long groupId = model.getGroupId();
                        requestType = model.getRequestType();
                        // 0 means sending and 1 resend. 2 shows fail unless canResend, then
                        // sending. 3 and 4 show fail unless both supportsRetry and canResend, then
                        // the abort icon. Other values leave iconRes 0.
                        switch (model.getSendStatus()) { // 队列的状态
                            case 0:
                                iconRes = R.drawable.queue_sending;
                                break;
                            case 1:
                                iconRes = R.drawable.queue_resend;
                                break;
                            case 2:
                                iconRes = R.drawable.queue_send_fail;
                                if (model.canResend()) {
                                    iconRes = R.drawable.queue_sending;
                                } 
                                break;
                            case 3:
                            case 4:
                                iconRes = R.drawable.queue_send_fail;
                                if (model.supportsRetry()) {
                                    if (model.canResend()) {
                                        iconRes = R.drawable.queue_abort;
                                    }
                                }
                                break;
                        }
                        // Types not listed keep the model's own status text, a null filePath and
                        // an empty extraPath.
                        switch (requestType) {
                        case 1:
                        case 2:
                        case 6:
                        case 8:
                        case 10:
                        case 20:
                        case 22:
                        case 23:
                        case 136:
                                // These types must be ShareRequestModel instances; any other class
                                // here throws ClassCastException.
                                ShareRequestModel share = (ShareRequestModel) model;
                                String isCommentEmpty = share.getComment();
                                String isNullOrEmpty = share.getHint();
                                /*
                                 * 分享链接的数组照片
                                 */
                                if (!TextUtils.isEmpty(isNullOrEmpty)) {
                                    // The hint is parsed as JSON and photo_info.urls is joined
                                    // with commas. Example: ["a","b","c"] makes the loop append
                                    // "a," and "b,", then the last element adds "c", giving
                                    // "a,b,c". A single url skips the loop and gives just that
                                    // url.
                                    JsonObject jObject = JsonObject.parseObject(isNullOrEmpty);
                                    if (jObject != null && jObject.containsKey("photo_info")) {
                                        JsonObject jsonObject = jObject.getJsonObject("photo_info");
                                        if (jsonObject != null && jsonObject.containsKey("urls")) {
                                            JsonArray jsonArray = jsonObject.getJsonArray("urls");
                                            if (jsonArray != null && jsonArray.size() > 0) {
                                                for (int k = 0; k < jsonArray.size() - 1; k++) {
                                                	extraPath += jsonArray.get(k).toString() + ",";
                                                }
                                                extraPath += jsonArray.get(jsonArray.size() - 1);
                                            }
                                        }
                                    }
                                }
                                String shareStr = "";
                                // An empty comment falls back to the per-type label; types without
                                // a label give an empty string.
                                if (TextUtils.isEmpty(isCommentEmpty)) {
                                    isCommentEmpty = getRequestTypeLabel(requestType);
                                }
                                shareStr = mContext.getResources().getString(R.string.request_comment_title) + isCommentEmpty;
                                text = shareStr;
                                break;
                        case 24:
                        case 28:
                        case 34:
                            // Group uploads take the path of the first GroupRequest if any items
                            // exist, otherwise the model's local file path; the text stays the
                            // model status text.
                            if (model.getItems().size() > 0) {
                            	filePath = ((GroupRequest) model.getItems().get(0)).getPath();
                            } else {
                            	filePath = ((GroupRequestModel) model).getLocalFilePath();
                            }
                            break;
                        case 25: {
                            // The status title is followed by the comment, and a null comment is
                            // concatenated as the text null. The share text goes into imageUrls.
                            StatusSetRequestModel statusModel = (StatusSetRequestModel) model;
                            String personalContent = statusModel.getComment();
                            String content = statusModel.getShareText();
                            text = mContext.getResources().getString(R.string.request_status_title)
                                    + personalContent;
                            imageUrls = content;
                            break;
                        }
                        case 26:
                            // With a non-empty comment the text is the status title plus the
                            // comment. An empty one switches to the comment title plus a fixed
                            // label.
                            StatusForwardRequestModel forward = (StatusForwardRequestModel) model;
                            String error = forward.getComment();
                            String title = "";
                            text = mContext.getResources().getString(R.string.request_status_title) + error;
                            if (TextUtils.isEmpty(error)) {
                                title = mContext.getResources().getString(R.string.request_comment_title)
                                        + "分享状态";
                                text = title;
                            }
                            break;
                        case 29: {
                            // Text is the group status title followed by the group name.
                            GroupStatusSetRequestModel statusModel = (GroupStatusSetRequestModel) model;
                            String groupName = statusModel.getGroupName();
                            text = mContext.getResources().getString(R.string.request_status_group_title)
                                    + groupName;
                            break;
                        }
                        //博客
                        case 30:
                            // Text is the blog title prefix followed by the blog's title.
                            AddBlogRequestModel blogModel = (AddBlogRequestModel) model;
                            String blogTitle = blogModel.getTitle();
                            text = mContext.getResources().getString(R.string.request_comment_blog_title)
                                    + blogTitle;
                            break;
                        case 221:// 分享链接
                            // Same hint parsing and comment fallback as the share branch, but read
                            // from a ShareLinkRequestModel.
                            ShareLinkRequestModel linkModel = (ShareLinkRequestModel) model;
                            String isLinkCommentEmpty = linkModel.getComment();
                            String isLinkNullOrEmpty = linkModel.getHint();
                            /*
                             * 分享链接的数组照片
                             */
                            if (!TextUtils.isEmpty(isLinkNullOrEmpty)) {
                                JsonObject jObject = JsonObject.parseObject(isLinkNullOrEmpty);
                                if (jObject != null && jObject.containsKey("photo_info")) {
                                    JsonObject jsonObject = jObject.getJsonObject("photo_info");
                                    if (jsonObject != null && jsonObject.containsKey("urls")) {
                                        JsonArray jsonArray = jsonObject.getJsonArray("urls");
                                        if (jsonArray != null && jsonArray.size() > 0) {
                                            for (int k = 0; k < jsonArray.size() - 1; k++) {
                                            	extraPath += jsonArray.get(k).toString() + ",";
                                            }
                                            extraPath += jsonArray.get(jsonArray.size() - 1);
                                        }
                                    }
                                }
                            }
                            String shareLinkStr = "";
                            if (TextUtils.isEmpty(isLinkCommentEmpty)) {
                                isLinkCommentEmpty = getRequestTypeLabel(requestType);
                            }
                            shareLinkStr = mContext.getResources().getString(R.string.request_comment_title) + isLinkCommentEmpty;
                            text = shareLinkStr;
                            break;
                        }
                        long requestTime1 = model.getCreateTime();
                        SimpleDateFormat formater1 = new SimpleDateFormat(
                                "yy-MM-dd HH:mm");
                        String time = formater1.format(requestTime1);
                        QueueItem item = new QueueItem(text, time, filePath,
                                iconRes, R.layout.queue_request_item_layout, extraPath, imageUrls,
                                null);
                        // The group id is the key, so a request whose group id equals an earlier
                        // key from any source is dropped.
                        putItem(groupId, item);
                    }
                }
            }
        }
    }
    
	/**
	 * Walks videoItems under the lock with the same status mapping as addVideoItem; null entries
	 * are skipped but still counted in videoCount.
	 */
	private void loadVideoItems() {
		synchronized (this) {
			if (videoItems != null) {
				for (VideoUploadItem data : videoItems) {
					if (data != null) {
						QueueItem item = null;
						String text = null;
						String secondaryText = null;
						int iconRes = 0;

						String cachePath = data.cachePath;
						switch (data.status) {
						case 1:
							iconRes = R.drawable.queue_sending;
							text = mContext.getString(2131428930);
							break;
						case 2:
							iconRes = R.drawable.queue_resend;
							secondaryText = mContext
									.getString(R.string.video_item_compressing_title);
							text = mContext
									.getString(R.string.video_item_compressing);
							break;
						case 3:
						case 13:
							iconRes = R.drawable.queue_send_fail;
							text = mContext.getString(2131428928);
							break;
						case 4:
							iconRes = R.drawable.queue_sending;
							text = mContext.getString(2131428925);
							break;
						// 上传失败
						case 6:
						case 8:
						case 10:
							iconRes = R.drawable.queue_sending;
							text = mContext
									.getString(R.string.video_item_uploading_fail)
									+ String.format(
											mContext.getString(R.string.upload_item_fail_reason),
											data.errorCode);
							break;
						case 5:
						case 7:
						case 11:
							iconRes = R.drawable.queue_resend;
							secondaryText = mContext
									.getString(R.string.video_item_waite_title);
							text = mContext.getString(R.string.video_item_waite);
							break;
						}
						long startTime = data.time;
						SimpleDateFormat formater = new SimpleDateFormat(
								"yy-MM-dd HH:mm");
						String timeText = formater.format(startTime);

						item = new QueueItem(text, timeText, cachePath, iconRes,
								R.layout.queue_video_item_layout, null, null, secondaryText);

						putItem(data.time, item);
					}
				}
			}
		}
	}
	
	/**
	 * 重新构造队列Key
	 */
	private void rebuildQueueKeys() {
		// Unconditional form of the rebuild inside putItem: it copies the entries in order,
		// re-puts them and refills queueKeys from the result.
		synchronized (this) {
			Map<Long, QueueItem> clearMap = Collections
					.synchronizedMap(new LinkedHashMap<Long, QueueItem>());
			Set<Long> keys = queueItems.keySet();
			for (Long k : keys) {
				if (!clearMap.containsKey(k)) {
					clearMap.put(k, queueItems.get(k));
				}
			}
			if (queueItems == null) {
				queueItems = Collections
						.synchronizedMap(new LinkedHashMap<Long, QueueItem>());
			} else {
				queueItems.clear();
				queueItems.putAll(clearMap);
			}
			ArrayList<Long> newKeys = new ArrayList<Long>(
					queueItems.keySet());
			if (queueKeys != null) {
				queueKeys.clear();
				queueKeys.addAll(newKeys);
			}
		}
	}
	
	/**
	 * Converts one request model with the same two switches as loadRequestItems, but without
	 * taking the lock itself.
	 */
	private void addRequestItem(BaseRequestModel model) {
		if (model != null) {
			String filePath = null;
			String text = model.getStatusText();
			int iconRes = 0;
			String extraPath = "";
			String imageUrls = null;
			long groupId = model.getGroupId();
			// Writes the shared requestType field, which getRequestTypeLabel below receives as its
			// argument.
			requestType = model.getRequestType();
			switch (model.getSendStatus()) { // 队列的状态
			case 0:
				iconRes = R.drawable.queue_sending;
				break;
			case 1:
				iconRes = R.drawable.queue_resend;
				break;
			case 2:
				iconRes = R.drawable.queue_send_fail;
				if (model.canResend()) {
					iconRes = R.drawable.queue_sending;
				}
				break;
			case 3:
			case 4:
				iconRes = R.drawable.queue_send_fail;
				if (model.supportsRetry()) {
					if (model.canResend()) {
						iconRes = R.drawable.queue_abort;
					}
				}
				break;
			}
			switch (requestType) {
			case 1:
			case 2:
			case 6:
			case 8:
			case 10:
			case 20:
			case 22:
			case 23:
			case 136:
				ShareRequestModel share = (ShareRequestModel) model;
				String isCommentEmpty = share.getComment();
				String isNullOrEmpty = share.getHint();
				/*
				 * 分享链接的数组照片
				 */
				if (!TextUtils.isEmpty(isNullOrEmpty)) {
					JsonObject jObject = JsonObject.parseObject(isNullOrEmpty);
					if (jObject != null && jObject.containsKey("photo_info")) {
						JsonObject jsonObject = jObject
								.getJsonObject("photo_info");
						if (jsonObject != null && jsonObject.containsKey("urls")) {
							JsonArray jsonArray = jsonObject
									.getJsonArray("urls");
							if (jsonArray != null && jsonArray.size() > 0) {
								for (int k = 0; k < jsonArray.size() - 1; k++) {
									extraPath += jsonArray.get(k).toString() + ",";
								}
								extraPath += jsonArray.get(jsonArray.size() - 1);
							}
						}
					}
				}
				String shareStr = "";
				if (TextUtils.isEmpty(isCommentEmpty)) {
					isCommentEmpty = getRequestTypeLabel(requestType);
				}
				shareStr = mContext.getResources().getString(R.string.request_comment_title)
						+ isCommentEmpty;
				text = shareStr;
				break;
			case 24:
			case 28:
			case 34:
				if (model.getItems().size() > 0) {
					filePath = ((GroupRequest) model.getItems().get(0)).getPath();
				} else {
					filePath = ((GroupRequestModel) model).getLocalFilePath();
				}
				break;
			case 25: {
				StatusSetRequestModel statusModel = (StatusSetRequestModel) model;
				String personalContent = statusModel.getComment();
				String content = statusModel.getShareText();
				text = mContext.getResources().getString(R.string.request_status_title)
						+ personalContent;
				imageUrls = content;
				break;
			}
			case 26:
				StatusForwardRequestModel forward = (StatusForwardRequestModel) model;
				String error = forward.getComment();
				String title = "";
				text = mContext.getResources().getString(R.string.request_status_title) + error;
				if (TextUtils.isEmpty(error)) {
					title = mContext.getResources().getString(R.string.request_comment_title)
							+ "分享状态";
					text = title;
				}
				break;
			case 29: {
				GroupStatusSetRequestModel statusModel = (GroupStatusSetRequestModel) model;
				String groupName = statusModel.getGroupName();
				text = mContext.getResources().getString(R.string.request_status_group_title)
						+ groupName;
				break;
			}
			//博客
			case 30:
				AddBlogRequestModel blogModel = (AddBlogRequestModel) model;
				String blogTitle = blogModel.getTitle();
				text = mContext.getResources().getString(R.string.request_comment_blog_title)
						+ blogTitle;
				break;
			case 221:// 分享链接
				ShareLinkRequestModel linkModel = (ShareLinkRequestModel) model;
				String isLinkCommentEmpty = linkModel.getComment();
				String isLinkNullOrEmpty = linkModel.getHint();
				/*
				 * 分享链接的数组照片
				 */
				if (!TextUtils.isEmpty(isLinkNullOrEmpty)) {
					JsonObject jObject = JsonObject.parseObject(isLinkNullOrEmpty);
					if (jObject != null && jObject.containsKey("photo_info")) {
						JsonObject jsonObject = jObject.getJsonObject("photo_info");
						if (jsonObject != null && jsonObject.containsKey("urls")) {
							JsonArray jsonArray = jsonObject.getJsonArray("urls");
							if (jsonArray != null && jsonArray.size() > 0) {
								for (int k = 0; k < jsonArray.size() - 1; k++) {
									extraPath +=
											jsonArray.get(k).toString() + ",";
								}
								extraPath +=
										jsonArray.get(jsonArray.size() - 1);
							}
						}
					}
				}
				String shareLinkStr = "";
				if (TextUtils.isEmpty(isLinkCommentEmpty)) {
					isLinkCommentEmpty = getRequestTypeLabel(requestType);
				}
				shareLinkStr = mContext.getResources().getString(R.string.request_comment_title)
						+ isLinkCommentEmpty;
				text = shareLinkStr;
				break;
			}
			long requestTime1 = model.getCreateTime();
			SimpleDateFormat formater1 = new SimpleDateFormat(
					"yy-MM-dd HH:mm");
			String time = formater1.format(requestTime1);
			QueueItem item = new QueueItem(text, time, filePath, iconRes,
					R.layout.queue_request_item_layout, extraPath, imageUrls, null);
			putItem(groupId, item);
		}
	}
	
    /**
     * Each pair of types shares one label resource. Any other type returns "", so for example a
     * type 221 link with an empty comment ends up as just the comment title.
     */
    private String getRequestTypeLabel(int type) {
        String result = "";
        switch (type) {
            case 1:
            case 20:
                result=mContext.getResources().getString(2131428939);
                break;
            case 2:
            case 22:
                result=mContext.getResources().getString(2131428941);
                break;
            case 6:
            case 21:
                result=mContext.getResources().getString(2131428940);
                break;
            case 8:
            case 136:
                result=mContext.getResources().getString(2131428938);
                break;
            case 10:
            case 23:
                result=mContext.getResources().getString(2131428942);
                break;

        }
        return result;
    }
	
	/**
	 * 刷新数据
	 */
	public final void refreshData() {
		// The order is required: clear, fetch, count, then load. totalCount has to be set before
		// the loaders call putItem, and notification comes last so the callback sees the finished
		// map.
		synchronized (this) {
			Methods.logInfo(TAG, ">> refreshData");
			if (soundRequests != null) {
				// These clears act on the lists the fields still point to from the previous
				// refresh, before the fields are reassigned.
				soundRequests.clear();
			}
			if (requestModels != null) {
				requestModels.clear();
			}
			if (queueItems != null) {
				queueItems.clear();
			}
			if (queueKeys != null) {
				queueKeys.clear();
			}

			// A helper may return null; the matching count then stays 0 and its loader does
			// nothing.
			soundRequests = SoundQueueHelper.getInstance().getRequestList();

			requestModels = QueueCommend.getInstance().getQueueItems();

			videoItems = VideoQueueHelper.getInstance().getQueue();

			totalCount = 0;
			soundCount = 0;
			requestCount = 0;
			videoCount = 0;

			if (soundRequests != null) {
				soundCount = soundRequests.size();
			}
			if (requestModels != null) {
				requestCount = requestModels.size();
			}
			if (videoItems != null) {
				videoCount = videoItems.size();
			}
			// Example: 2 sounds, 3 requests and 1 video give 6, the map size at which putItem
			// refills queueKeys.
			totalCount = soundCount + requestCount + videoCount;
			/* 对视声音信息进行处理 */
			loadSoundItems();
			/* 对请求数据进行队列转换处理 */
			loadRequestItems();
			/* 视频上传转换 */
			loadVideoItems();

			// 处理队列的通知
			Map<Long, QueueItem> clearMap = Collections
					.synchronizedMap(new LinkedHashMap<Long, QueueItem>());
			// The map is copied so the receiver gets a snapshot, but queueKeys is passed as the
			// live list. The callback runs on this thread while the monitor is still held.
			clearMap.putAll(queueItems);
			if (sendingStatusCallback != null) {
				sendingStatusCallback.onQueueChanged(clearMap, queueKeys);
			}
		}
	}

    /***************request_common*****************/
    public final void setSendingStatusChangedCallback(
            SendingStatusChangedCallback callback) {
        sendingStatusCallback = callback;
    }
    public final int getQueueSize() {
        // No lock is taken; the synchronized map guards size() on its own.
        return queueItems.size();
    }
    public final int getTotalCount() {
        // Recomputed from the three counts, so after a refresh it equals totalCount.
        return (soundCount + requestCount + videoCount);
    }
    public final boolean isEmpty() {
        synchronized (this) {
            // True when the map is absent or has no entries; the check runs under the same monitor
            // as refreshData.
            return queueItems == null || queueItems != null
                    && queueItems.size() == 0;
        }
    }
}
