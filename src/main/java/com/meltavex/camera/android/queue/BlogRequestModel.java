/*
 * Queues a blog post made of items, where mSourceType 3 marks text and 1 a photo to upload.
 * addRequest creates one upload request (type 11) per photo, moving each file into the image cache
 * under a group-prefixed name. onResponseParsed writes the server id back into the matching item,
 * and addBlogRequest adds the post itself (type 12) built from serializeBlogItems. loadRequestData
 * reads each photo's bytes from its file, falling back to the upload-image database.
 */
package com.meltavex.camera.android.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.blog.BlogItem;
import com.meltavex.camera.android.dao.QueueUploadImageDAO;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;

public class BlogRequestModel extends BaseRequestModel {

	private static String TAG = "BlogRequestModel";

	private boolean mResendEnable = true;
	public List<BlogItem> mBlogItems;
	private int mBlogKind;

	public String mTitle;
	public String mContentText;
	public String mLocationText;
	public String mCategory;

	public String mExtraInfo;

	public long mAlbumId;

	public int mPrivacyLevel;

	private JSONArray mImageArray;
	private String mImagePaths;
	private String mTags;

	public long mBlogId;
	private String mVersion;
	private boolean mFirstPathSet = false;

	private String mFirstImagePath;
	private QueueUploadImageDAO mUploadImageDAO;
	
	public BlogRequestModel() {
		super();
		setRequestType(11);
        mUploadImageDAO = new QueueUploadImageDAO();
	}

	private String getRequestTag() {
		return null;
	}

	/**
	 * The index argument is not read. For example, path /sd/a.jpg in group 100 becomes the cache
	 * dir plus 100_a.jpg, and mImagePaths lists each final path separated by commas.
	 */
	public void addImageRequest(int index, long ts, String path, int itemIndex) {
		BlogRequest r = null;
			r = ServiceProvider
					.createUploadOnlyRequest(ts);
			r.setRequestType(11);
			r.setGroupId(getGroupId());
			r.setResponse(getNetResponse());
			r.mItemIndex = itemIndex;

			String fileName = getFileNameFromPath(path);
			if (fileName != null) {
				File file = new File(path);
				String tempPath = MultiImageManager.getImageCacheDir()
						+ getGroupId() + "_" + fileName;
				// If the move fails, for example across file systems, the request keeps the
				// original path.
				if (!file.renameTo(new File(tempPath))) {
					tempPath = path;
				}
				r.mPath = tempPath;
				// This must run before the request is added below, because appendImagePath treats
				// an empty item list as meaning this is the first path.
				appendImagePath(tempPath);
			} else {
				r.mPath = path;
				appendImagePath(path);
			}
			// Only the first path ever added is kept, for getFirstImagePath.
			if (!mFirstPathSet) {
				mFirstImagePath = r.mPath;
				mFirstPathSet = true;
			}
			getItems().add(r);
	}

	private static String getFileNameFromPath(String path) {
		String fileName = null;
		// Returns the text after the last slash, so "/sd/a.jpg" gives "a.jpg". A path with no
		// slash gives null, and the caller then uses the path without moving it.
		int lastIndex = path.lastIndexOf("/");
		if (lastIndex != -1) {
			fileName = path.substring(lastIndex + 1);

		}
		return fileName;
	}

	/**
	 * One upload request per photo item, in the items' order, each matched to its row by mOffsetX.
	 * The blog itself is posted by the queue once they are all done.
	 */
	@Override
	public void addRequest() {
		for (BlogItem item : mBlogItems) {
			// Only photo items get uploads. mOffsetX becomes the request's item index, which
			// onResponseParsed matches later.
			if (item.mSourceType == 1) {
				addImageRequest(11, System.currentTimeMillis(), item.mContent, item.mOffsetX);
			}
		}
	}

	public void addBlogRequest(int index, long ticket,
			BlogRequestModel model) {
		boolean isSecret = SettingManager.getInstance().isBlogPrivacyEnabled();
		// The level is 99 when blog privacy is on in settings and 0 otherwise; the model's own
		// mPrivacyLevel is not used here.
		int privacyLevel = isSecret ? 99 : 0;
		// The title and items come from the model argument, but the group id and response handler
		// come from this model.
		BaseRequest r = ServiceProvider.createImageTextBlogRequest(
				ticket, model.mTitle, null, model.serializeBlogItems(), privacyLevel);
		r.setRequestType(12);
		r.setGroupId(getGroupId());
		r.setResponse(getNetResponse());
		getItems().add(r);
	}

	@Override
	public void onResponseParsed(BaseRequest request, JsonObject response) {
		BlogRequest r = (BlogRequest) request;
		// The "id" of the upload reply becomes the source id of the first photo item whose
		// mOffsetX equals the request's item index; the break stops at that first match.
		long serveId = response.getNum("id");
		for (BlogItem item : mBlogItems) {
			if (item.mSourceType == 1
					&& item.mOffsetX == r.mItemIndex) {
				item.mSourceId = serveId;
				break;
			}
		}
	}

	public final String serializeBlogItems() {
		JsonArray result = new JsonArray();
		if (mBlogItems.size() > 0) {
			for (BlogItem item : mBlogItems) {
				JsonObject json = new JsonObject();
				// Text items serialize as {"text": ...}, and every other item as an image with
				// mTypeCode written as width and mStatus as height. An empty list gives null
				// rather than an empty array.
				if (item.mSourceType == 3) {
					json.put("text", item.mContent);
				} else {
					json.put("img_url", item.mImageUrl);
					json.put("main_url", item.mThumbUrl);
					json.put("img_large_width", item.mTypeCode);
					json.put("img_large_height", item.mStatus);
				}
				result.add(json);
			}
			return result.toJsonString();
		}

		return null;
	}

	@Override
	public String getStatusText() {
		String status = "";
		String hint = RenrenApplication.getContext().getString(R.string.queue_hint_blog);        
        // Same mapping as the base class, but with the blog hint and the application context.
        switch (getSendStatus()) {
        case 0:
            status = hint + RenrenApplication.getContext().getString(R.string.queue_status_wait_retry);
            break;
        case 1:
            status = hint + RenrenApplication.getContext().getString(R.string.queue_status_waiting);
            break;
        case 2:
            if (canResend()) {
                status = hint + RenrenApplication.getContext().getString(R.string.queue_status_retry);
            } else {
                status = hint + RenrenApplication.getContext().getString(R.string.queue_status_uploading);
            }
            break;
        case 3:
            status = hint + RenrenApplication.getContext().getString(R.string.queue_status_success);
            break;
        default:
            break;
        }
        return status;
	}

	@Override
	public Bitmap getSmallIcon() {
		return null;
	}

	public boolean isResendEnable() {
		return this.mResendEnable;
	}

	public String getSummaryText() {
		String result = null;
		// Joins the items from the first text item to the last, putting four spaces after each one
		// except the last (photos included), then cuts to 360 characters, trims and adds "...".
		// For example, [photo, "A", photo, "B"] gives "A" plus 8 spaces plus "B...". With no text
		// it returns "...", and with no items it returns null.
		if (mBlogItems.size() > 0) {
			int startText = -1;
			for (int i = 0; i < mBlogItems.size(); i++) {
				BlogItem item = mBlogItems.get(i);
				if (item.mSourceType == 3) {
					startText = i;
					break;
				}
			}
			int endText = -1;
			for (int i = mBlogItems.size() - 1; i >= 0; i--) {
				BlogItem item = mBlogItems.get(i);
				if (item.mSourceType == 3) {
					endText = i;
					break;
				}
			}
			String text = "";
			if (startText <= endText && startText != -1 && endText != -1) {
				for (int i = startText; i <= endText; i++) {
					BlogItem item = mBlogItems.get(i);
					if (item.mSourceType == 3) {
						text = text + item.mContent;
						if (i == endText) {
							// The 360-character cap applies to the whole joined text, spacers
							// included, and is checked only once, at the last text item.
							if (text.length() > 360) {
								text = text.substring(0, 360).trim();
							}
							text = text + "...";
						}
						else {
							text = text + "    ";
						}
					} else {
						text = text + "    ";
					}
				}
			} else {
			    text = "" + "...";
			}
			
			result = text;

		}
		return result;
	}

	public String getFirstImagePath() {
		if (!TextUtils.isEmpty(mFirstImagePath)) {
			return mFirstImagePath;
		}
		return null;
	}

	private void appendImagePath(String path) {
		if (mItems != null) {
			if (mItems.size() == 0) {
				mImagePaths = path;
			} else {
				mImagePaths = mImagePaths + "," + path;
			}
		}
	}

	private static byte[] readImageBytes(String path) {
		byte[] buffer = null;
		try {
			InputStream inputStream = null;
			Context context = RenrenApplication.getContext();
			inputStream = context.getContentResolver().openInputStream(
					Uri.parse("file://" + path));
			buffer = Methods.readStreamBytes(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
			Methods.showToast("图片读取失败", false);
		}
		return buffer;
	}

	private byte[] getCachedImageBytes(Long requestId) {
        // Looks up the database copy of the image by request id. Returns null when there is no row
        // or no stored bytes.
        UploadImageModel model = mUploadImageDAO.getUploadImageItemsByRequestId(RenrenApplication.getContext(), requestId);
        if (model != null && model.getImageData() != null) {
            return model.getImageData();
        } else {
            return null;
        }
    }

	
	@Override
	public BaseRequest loadRequestData(BaseRequest request) {
	    BlogRequest blogRequest = (BlogRequest)request;
	    byte[] data = readImageBytes(blogRequest.mPath);
	    // The file is tried first and the database second. If both give nothing, the request is
	    // returned without data set, after a toast.
	    if (data == null) {
	        Methods.logInfo(TAG, "缓存读取失败，开始读数据库");
	        data = getCachedImageBytes(blogRequest.getRequestId());
	    }
	    if (data != null) {
	        request.setData(ServiceProvider.toUploadData(data));
	    } else {
	        Methods.logInfo(TAG, "数据库读取失败");
            Methods.showToast("图片读取失败", false);
	    }
	    return request;
	}

}
