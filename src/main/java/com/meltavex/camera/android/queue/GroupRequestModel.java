/*
 * Models one queued upload group of images. It builds one request per image, moves each image file
 * into the image cache directory, and keeps group-wide options (album, description, crop,
 * assistant user, share targets) that are folded into each request's upload payload. Before a
 * request is sent, preprocess reads its image bytes from the cached file or, failing that, from
 * the image table that saveToQueue fills, then picks a payload builder by request type, retry
 * flag, crop and assistant user. serializeRequests and restoreRequests turn the pending requests
 * into a JSON array and back using the same keys, so the queue can be rebuilt. Status, errors,
 * uploaded image URLs and remote photo data are written to the group table by group id, and
 * onDetached deletes the local files and stored image bytes.
 */
package com.meltavex.camera.android.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.QueueGroupDAO;
import com.meltavex.camera.android.dao.QueueUploadImageDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.FileTools;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pending requests live in the inherited mItems list; group id, model count, send status and
 * serialized data come from the base class through its getters and setters.
 */
public class GroupRequestModel extends BaseRequestModel<GroupRequest> {

    private static final String TAG = "GroupRequestModelLog";

    private String mAlbumId;
    private String mDescription;

    private int quality;
    /**
     * sizeLevel and uploadMode go unchanged into every group payload built in preprocess;
     * uploadMode is overwritten by each addImageToAlbum or addRequestWithOptions call, so the last
     * call wins.
     */
    private int sizeLevel;
    private int uploadMode;

    /**
     * Copied onto every restored request through setFileName2; it is not part of the serialized
     * JSON, so it must be set before restoreRequests runs to reach those requests.
     */
    private String sendTag;
    //所有上传图片请求的图片url的合集
    private String imageUrls = null;
    /**
     * Set only through setFilterTag and sent in group payloads; the filterTag arguments of the add
     * methods go into each request's upload URL field instead.
     */
    private String filterTag;

    private String groupTitle;
    private String thumbnailUrl;

    private GroupRequestStatisticsModel statisticsModel;
    /**
     * Path of the most recently started request, set in onRequestStart; getSmallIcon falls back to
     * it once no items remain, and onDetached deletes it.
     */
    private String localFilePath;
    /**
     * Once false, getStatusText returns one fixed message whatever the send status is.
     */
    private boolean valid = true;
    /**
     * Sent only in type-34 payloads.
     */
    private long photoId;

    private int mPhotoCount;

    /**
     * Default 99 unless a constructor supplies another value; addRequestWithOptions and
     * restoreRequests store it in each request's height field.
     */
    private int priority = 99;

    /**
     * Comma-joined paths of the files added by the add methods, for example "a,b" after two
     * images; onDetached splits it on commas to delete each file.
     */
    private String localPaths;
    //是否可以重新发送
    private boolean resendEnabled = true;

    /**
     * Stays 0 unless the constructor received a positive id different from the current user's id;
     * a non-zero value selects the assistant branch in preprocess on retry.
     */
    private long assUserId;
    private String mAssName;
    private String mAssHeadUrl;

    private int retryCount;

    /**
     * Crop is applied only when cropX and cropY are both nonzero; the long constructor resets both
     * to 0.
     */
    private int cropX;
    private int cropY;
    /**
     * Holds the value from the last addRequestWithOptions call; each request keeps its own copy in
     * its file size field.
     */
    private int sourceControl;

    /**
     * Captured when the object is created and used for every DAO call and thumbnail decode.
     */
    private Context mContext = RenrenApplication.getContext();

    public String extraInfo = "";

    public String targetNames = "";

    /**
     * Stays -1 until assigned; updateRemotePhoto persists it together with photoUrl.
     */
    public long remotePhotoId = -1;

    public boolean sharedToWx;
    public boolean sharedToQq;
    public boolean sharedToWb;

    /**
     * Each type appears at most once, because every add path checks contains first; a non-empty
     * list makes supportsRetry return true.
     */
    public ArrayList<SHARE_TYPE> shareTypes = new ArrayList<SHARE_TYPE>();
    /**
     * Comma-terminated type codes such as "WX,QQ,", extended by updateShareString and parsed back
     * by setShareString.
     */
    public String shareString = "";

    private boolean paused = false;

    public String photoUrl = "";

    public String shareTitle;
    public String shareDesc;

    private static String shareWxUrl = "share_wx_url";

    /**
     * Sets the request type from the argument and leaves the title unset and priority at its
     * default of 99.
     */
    private GroupRequestModel(int modelCount, int quality, int requestType) {
        mModelCount = modelCount;
        this.quality = quality;
        setRequestType(requestType);
    }

    /**
     * Delegates with priority 99, then sets size level, retry count and zero crop. The assistant
     * id, name and head URL are kept only when the id is positive and differs from the current
     * user's id; otherwise assUserId stays 0 and preprocess never takes the assistant branch.
     */
    public GroupRequestModel(int modelCount, int quality, String groupTitle, int sizeLevel, int retryCount , long assUserId, String mAssName, String mAssHeadUrlm,
                             String shareTitle, String shareDesc) {
        this(modelCount, quality, groupTitle, shareTitle, shareDesc, 99);
        this.sizeLevel = sizeLevel;
        this.retryCount = retryCount;
        cropX = 0;
        cropY = 0;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        if (assUserId > 0 && assUserId != Variables.user_id) {
            this.assUserId = assUserId;
            this.mAssName = mAssName;
            this.mAssHeadUrl = mAssHeadUrlm;
        }
    }

    /**
     * Same as the six-argument constructor with priority 99.
     */
    public GroupRequestModel(int modelCount, int quality, String groupTitle , String shareTitle,
                             String shareDesc) {
        this(modelCount, quality, groupTitle, shareTitle, shareDesc, 99);
    }

    /**
     * Marks the group with request type 24, a type that preprocess sends through the group payload
     * builders.
     */
    public GroupRequestModel(int modelCount, int quality, String groupTitle, String shareTitle,
                             String shareDesc, int priority) {
        mModelCount = modelCount;
        this.quality = quality;
        this.groupTitle = groupTitle;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.priority = priority;
        setRequestType(24);
    }

    /**
     * Reapplies the persisted group id, send status, model count, album id, last file path and
     * title.
     */
    private void restoreState(long groupId, int modelCount, String albumId, String path, int sendStatus,
                             String groupTitle) {
        setGroupId(groupId);
        setSendStatus(sendStatus);
        mModelCount = modelCount;
        mAlbumId = albumId;
        localFilePath = path;
        this.groupTitle = groupTitle;
    }

    @Override
    public final BaseRequest preprocess(BaseRequest request, boolean retry) {
        Methods.logInfo(TAG, ">>> addDataToRequest()");
        GroupRequest imageRequest = (GroupRequest) request;
        byte[] bytes = null;
        // The copy in the image cache is tried first. If it cannot be read (readFileBytes also
        // shows a toast), the bytes that saveImageDataToDao stored under this request id are used.
        bytes = readFileBytes(imageRequest.getPath());
        if (bytes == null) {
            Methods.logInfo(TAG, "缓存读取失败，开始读数据库");
            bytes = loadImageBytes(imageRequest.getRequestId());
        }

        // With no bytes from either source, no data is set and the request is returned without a
        // payload.
        if (bytes != null) {
            JsonObject data = null;
            String extraInfoStr = null;
            // Extra info is passed as a JSON string, or as null when setExtra was never given one.
            JsonObject extraInfoObj = getExtra();
            if (extraInfoObj != null) {
                extraInfoStr = getExtra().toJsonString();
            }
            // Type 28 comes from addImageToAlbum and type 34 from addImageRequest. Any other type,
            // including 24 from addRequestWithOptions, uses the group builders below.
            if (imageRequest.getRequestType() == 28) {
                request.setData(ServiceProvider.buildAlbumUploadData(
                    Long.valueOf(getGroupId()), getModelCount(), bytes, mAlbumId, imageRequest
                        .getWidth()));

            } else if (imageRequest.getRequestType() == 34) {
                request.setData(ServiceProvider.buildPhotoUploadData(
                    getGroupId(), photoId, bytes, getModelCount(), imageRequest.getWidth()));
            } else {
                // On retry the group description and extra info are included; first sends pass
                // null for both. Crop takes precedence over the assistant user: with both crop
                // values nonzero the crop is sent and the assistant id is 0L. For example, cropX
                // 10 with cropY 0 counts as no crop.
                if (retry) {
                    if (cropX != 0 && cropY != 0) {
                        data = ServiceProvider.buildGroupUploadData(
                            Long.valueOf(getGroupId()), getModelCount(), bytes, imageRequest.getRetryCount(),
                            sizeLevel, uploadMode, filterTag, mAlbumId, imageRequest.title,
                            mDescription, extraInfoStr, imageRequest.getWidth(),
                            imageRequest.getFileSize(), cropX, cropY, 0L, imageRequest.description, 
                            imageRequest.getHeight(), imageRequest.tag, imageRequest.remark);
                        request.setData(data);
                    }
                    else if (assUserId > 0 && assUserId != Variables.user_id) {
                        data = ServiceProvider.buildGroupUploadData(
                            Long.valueOf(getGroupId()), getModelCount(), bytes, imageRequest.getRetryCount(),
                            sizeLevel, uploadMode, filterTag, mAlbumId, imageRequest.title,
                            mDescription, extraInfoStr, imageRequest.getWidth(),
                            imageRequest.getFileSize(), 0, 0, assUserId, imageRequest.description, 
                            imageRequest.getHeight(), imageRequest.tag, imageRequest.remark);
                        request.setData(data);
                    } else {
                        // No crop and no assistant user, so the title-less builder is used with
                        // assistant id 0L.
                        data = ServiceProvider.buildGroupUploadDataWithoutTitle(
                            Long.valueOf(getGroupId()), getModelCount(), bytes, imageRequest.getRetryCount(),
                            sizeLevel, uploadMode, filterTag, mAlbumId, mDescription,
                            extraInfoStr, imageRequest.getWidth(), imageRequest.getFileSize(), 0L, imageRequest.description, 
                            imageRequest.getHeight(), imageRequest.tag, imageRequest.remark);
                        request.setData(data);
                    }
                } else {
                    // On a first send the crop branch passes assUserId as it stands, which is 0
                    // unless the constructor accepted one.
                    if (cropX != 0 && cropY != 0) {
                        data = ServiceProvider.buildGroupUploadData(
                                Long.valueOf(getGroupId()), getModelCount(), bytes, imageRequest.getRetryCount(), sizeLevel, uploadMode,
                                filterTag, mAlbumId,  imageRequest.title, null, null, imageRequest.getWidth(),
                                imageRequest.getFileSize(), cropX, cropY, assUserId, imageRequest.description, 
                                imageRequest.getHeight(), imageRequest.tag, imageRequest.remark);
                        request.setData(data);
                    } else {
                        // Without crop, the title-less builder still receives assUserId.
                        data = ServiceProvider.buildGroupUploadDataWithoutTitle(
                                Long.valueOf(getGroupId()), getModelCount(), bytes, imageRequest.getRetryCount(), sizeLevel, uploadMode,
                                filterTag, mAlbumId, null, null, imageRequest.getWidth(),
                                imageRequest.getFileSize(), assUserId, imageRequest.description, 
                                imageRequest.getHeight(), imageRequest.tag, imageRequest.remark);
                        request.setData(data);
                    }
                }

            }

        } else {
            Methods.logInfo(TAG, "数据库读取失败");
            Methods.showToast("图片读取失败", false);
        }
        return request;
    }

    @Override
    public final JSONObject toJson(BaseRequest svr, JSONObject json) {
        // Writes each request under the keys that restoreRequests reads back: md5 under "size",
        // upload URL under "filter", width (the upload index) under "seqid" and file size (the
        // source control value) under "tail_appid". A failed put is logged, and the partly filled
        // object is still returned.
        GroupRequest model = (GroupRequest) svr;
        try {
            json.put("id", model.getRequestId());
            json.put("group_id", model.getGroupId());
            json.put("size", model.getMd5());
            json.put("filter", model.getUploadUrl());
            json.put("path", model.getPath());
            json.put("url", model.getUrl());
            json.put("priority", model.getPriority());
            json.put("type", model.getType());
            json.put("seqid", model.getWidth());
            json.put("tail_appid", model.getFileSize());
            json.put("tag_info", model.description);
            json.put("stamp_info", model.tag);
            json.put("camera_filter_info", model.remark);
        } catch (Throwable e) {
            e.printStackTrace();
            Methods.printStackToLog(e);
        }
        return json;
    }

    @Override
    public final void onRequestStart(BaseRequest svr) {
        GroupRequest model = (GroupRequest) svr;
        // Remembering the starting request's path lets getSmallIcon and onDetached reach that file
        // after the request has left mItems.
        localFilePath = model.getPath();
    }

    @Override
    public final void restoreRequests(QueueResponse response) {
        Methods.logInfo("fbdl", "parseQueuedRequst");

        JSONArray reqArr;
        try {
            String cache = getSerializedData();

            // Nothing is restored when the serialized string is null or empty.
            if (!TextUtils.isEmpty(cache)) {
                reqArr = new JSONArray(cache);
                for (int i = 0; i < reqArr.length(); i++) {
                    JSONObject svrObj = (JSONObject) reqArr.get(i);
                    // getLong and getString throw when a key is missing; the catch below then ends
                    // the loop, and requests added before that point are kept.
                    Long requestId = svrObj.getLong("id");
                    Long groupId = svrObj.getLong("group_id");
                    String path = svrObj.getString("path");
                    String url = svrObj.getString("url");
                    int svrPriority = svrObj.getInt("priority");
                    int svrType = svrObj.getInt("type");
                    String md5 = svrObj.getString("size");
                    String uploadUrl = svrObj.getString("filter");
                    // Optional keys default to 0 or to an empty string, so entries written without
                    // them still load.
                    int seqId = svrObj.has("seqid") ? svrObj.getInt("seqid") : 0;
                    int sourceControl = svrObj.has("tail_appid") ? svrObj.getInt("tail_appid") : 0;
                    String tagInfo = svrObj.has("tag_info") ? svrObj.getString("tag_info") : "";
                    // A "sourceControl" key, when present, overrides "tail_appid" as the file size
                    // value.
                    int sourceControlInt = svrObj.has("sourceControl") ? svrObj.getInt("sourceControl") : sourceControl;
                    String stampInfo = svrObj.has("stamp_info") ? svrObj.getString("stamp_info") : "";
                    String cameraFilterInfo = svrObj.has("camera_filter_info") ? svrObj.getString("camera_filter_info") : "";
                    GroupRequest request = ServiceProvider.newGroupRequest(requestId);
                    request.setRequestId(requestId);
                    request.setGroupId(groupId);
                    request.setMd5(md5);
                    request.setUploadUrl(uploadUrl);
                    request.setPath(path);
                    request.setUrl(url);
                    request.setPriority(svrPriority);
                    // Takes the model's current sendTag, because the tag is not stored per
                    // request.
                    request.setFileName2(sendTag);
                    request.setType(svrType);
                    request.setWidth(seqId);
                    request.setFileSize(sourceControlInt);
                    // As in addImageRequest, the group priority goes into the height field.
                    request.setHeight(priority);
                    // Every restored request takes this model's request type, not a stored
                    // per-request type.
                    request.setRequestType(getRequestType());
                    request.setResponse(response);
                    request.description = tagInfo;
                    request.tag = stampInfo;
                    request.remark = cameraFilterInfo;
                    mItems.add(request);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Methods.printStackToLog(e);
        }
    }

    /**
     * Builds a type-34 request for one image. File size is read from the original path before the
     * file is moved, and appendLocalPath runs before mItems.add so that the first image starts the
     * path list.
     */
    public final void addImageRequest(Long requestId, String path, int uploadIndex)
            throws FileNotFoundException {
        GroupRequest request = ServiceProvider.newPhotoRequest(requestId);
        request.setGroupId(getGroupId());
        request.setRequestType(34);
        request.setResponse(getNetResponse());
        request.setPath(path);
        request.setRetryCount(0);
        // The width field carries the upload index.
        request.setWidth(uploadIndex);
        // The md5 field holds the file size in megabytes to two decimals; for example, 1,572,864
        // bytes gives "1.50". getFileSize reads the whole file and throws FileNotFoundException
        // when the file cannot be opened, so nothing is added in that case.
        request.setMd5((new DecimalFormat("0.00"))
                .format((double) getFileSize(path) / (1024d * 1024d)));
        request.setUploadUrl(path);
        String fileName = getFileName(path);
        // With a slash in the path, the file is moved into the image cache directory as
        // groupId_name (group 7 and /sdcard/a.jpg give 7_a.jpg there), and the request points at
        // the new path. Without a slash the original path is kept.
        if (fileName != null) {
            File file = new File(path);
            String newPath = MultiImageManager.getImageCacheDir() + getGroupId() + "_" + fileName;
            request.setPath(newPath);
            appendLocalPath(newPath);
            file.renameTo(new File(newPath));
        } else {
            request.setPath(path);
            appendLocalPath(path);
        }
        mItems.add(request);
    }

    /**
     * Same flow as addImageRequest but with type 28. It also stores the album id and upload mode
     * on the group, plus the description and extra info when they are non-empty; the filterTag
     * argument goes into the request's upload URL field.
     */
    public final void addImageToAlbum(Long requestId, String path, int sizeLevel, int uploadMode ,String albumId, String description, String extraInfo, String filterTag, int uploadIndex) throws FileNotFoundException {
        this.mAlbumId = albumId;
        this.uploadMode = uploadMode;
        if (!TextUtils.isEmpty(description)) {
            mDescription = description;
        }
        if (!TextUtils.isEmpty(extraInfo)) {
            setExtra(JsonObject.parseObject(extraInfo));
        }
        GroupRequest request = ServiceProvider.newAlbumUploadRequest(requestId);
        request.setGroupId(getGroupId());
        request.setRequestType(28);
        request.setResponse(getNetResponse());
        request.setPath(path);
        request.setRetryCount(0);
        request.setWidth(uploadIndex);
        request.setMd5((new DecimalFormat("0.00"))
                .format((double) getFileSize(path) / (1024d * 1024d)));
        request.setUploadUrl(filterTag);
        String fileName = getFileName(path);
        if (fileName != null) {
            File file = new File(path);
            String newPath = MultiImageManager.getImageCacheDir() + getGroupId() + "_" + fileName;
            request.setPath(newPath);
            appendLocalPath(newPath);
            file.renameTo(new File(newPath));
        } else {
            request.setPath(path);
            appendLocalPath(path);
        }
        mItems.add(request);
    }
    /** 填充Data */
    public final void addRequestWithOptions(Long requestId, String imageTitle, String path, int sizeLevel, int uploadMode ,String albumId, String description, String extraInfo, String filterTag, int uploadIndex, int sourceControl, String tagInfo, String stampInfo, String cameraFilterInfo) throws FileNotFoundException {
        this.mAlbumId = albumId;
        this.uploadMode = uploadMode;
        this.sourceControl = sourceControl;
        if (!TextUtils.isEmpty(description)) {
            mDescription = description;
        }
        if (!TextUtils.isEmpty(extraInfo)) {
            setExtra(JsonObject.parseObject(extraInfo));
        }
        GroupRequest request = ServiceProvider.newGroupRequest(requestId);
        request.setGroupId(getGroupId());
        request.setRequestType(24);
        request.setResponse(getNetResponse());
        request.title = imageTitle;
        request.setPath(path);
        request.setRetryCount(0);
        request.setWidth(uploadIndex);
        request.setFileSize(sourceControl);
        if (tagInfo != null)
            request.description = tagInfo;
        if (stampInfo != null)
            request.tag = stampInfo;
        if (cameraFilterInfo != null)
            request.remark = cameraFilterInfo;
        // The group priority is stored in the height field, which restoreRequests refills the same
        // way.
        request.setHeight(priority);
        request.setMd5((new DecimalFormat("0.00"))
                .format((double) getFileSize(path) / (1024d * 1024d)));
        request.setUploadUrl(filterTag);
        String fileName = getFileName(path);
        if (fileName != null) {
            File file = new File(path);
            String newPath = MultiImageManager.getImageCacheDir() + getGroupId() + "_" + fileName;
            request.setPath(newPath);
            appendLocalPath(newPath);
            file.renameTo(new File(newPath));
        } else {
            request.setPath(path);
            appendLocalPath(path);
        }
        mItems.add(request);
        // targetNames is rebuilt from this request alone, so it reflects the most recently added
        // image.
        buildTargetNames(request);
    }
    
    /**
     * Collects the "name" values from the stamp info array, then the "target_name" values from the
     * tag info array, each with a leading space. For example, tag [{"name":"A"}] and description
     * [{"target_name":"B"}] give "A B".
     */
    private void buildTargetNames(GroupRequest request) {
    	String description = request.tag;
    	StringBuilder stringTag = new StringBuilder();
    	if (!TextUtils.isEmpty(description)) {
    		try {
    			JSONArray array = new JSONArray(description);
    			for (int i = 0; i < array.length(); i++) {
    				JSONObject object = (JSONObject) array.get(i);
    				String name = object.getString("name");
    				stringTag.append(" ").append(name);
    			}
    		} catch (Exception e) {
    			// A parse error stops only this array; names already appended are kept.
    			e.printStackTrace();
    		}
    	}
    	description = request.description;
    	if (!TextUtils.isEmpty(description)) {
    		try {
    			JSONArray array = new JSONArray(description);
    			for (int i = 0; i < array.length(); i++) {
    				JSONObject object = (JSONObject) array.get(i);
    				String name = object.getString("target_name");
    				stringTag.append(" ").append(name);
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	// The first leading space is removed. If no names were found, targetNames keeps its
    	// previous value.
    	if (stringTag.length() > 0) {
    		stringTag.deleteCharAt(0);
    		this.targetNames = stringTag.toString();
    	}
    }
    /**
     * Returns the text after the last slash, for example "a.jpg" from "/sdcard/a.jpg", and null
     * when the path has no slash.
     */
    private static String getFileName(String filePath) {
        String fileName = null;
        int spos = filePath.lastIndexOf("/");
        if (spos != -1) {
            fileName = filePath.substring(spos + 1);
        }
        return fileName;
    }

    /**
     * Callers invoke this before adding the request, so an empty mItems means this is the first
     * path. A second path then gives "first,second". Nothing is recorded when mItems is null.
     */
    private void appendLocalPath(String path) {
        if (mItems != null) {
            if (mItems.size() == 0) {
                localPaths = path;
            } else {
                localPaths = localPaths + "," + path;
            }
        }
    }

    /* 读取数据 */
    private static byte[] readFileBytes(String filePath) {
        byte[] buf = null;
        try {
            buf = Methods.readStreamBytes(RenrenApplication.getContext()
                    .getContentResolver().openInputStream(Uri.parse("file://" + filePath)));
        } catch (Exception e) {
            e.printStackTrace();
            Methods.showToast("图片读取失败", false);
        }
        return buf;
    }
    
    /**
     * The size is the length of a full read, and it is 0 when readStreamBytes returns null.
     * openInputStream throws FileNotFoundException for a missing file.
     */
    private static int getFileSize(String filePath) throws FileNotFoundException {
        int fileSize = 0;
        byte[] buf = Methods.readStreamBytes(RenrenApplication.getContext()
                .getContentResolver().openInputStream(Uri.parse("file://" + filePath)));
        if (buf != null) {
            fileSize = buf.length;
        }
        return fileSize;
    }

    /***
     * 从数据库中取图片数据
     */
    private byte[] loadImageBytes(Long imageRequestId) {
        UploadImageModel imageItem = new UploadImageModel();
        try {
            imageItem = ((QueueUploadImageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_IMAGE_DATA))
                    .getUploadImageItemsByRequestId(mContext, imageRequestId);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        if (imageItem != null && imageItem.getImageData() != null) {
            return imageItem.getImageData();
        } else {
            return null;
        }
    }

    private void setAssUserId(long assUserId) {
        this.assUserId = assUserId;
    }

    private void setAssName(String name) {
        this.mAssName = name;
    }

    private void setAssHeadUrl(String headUrl) {
        this.mAssHeadUrl = headUrl;
    }

    public final void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public final void setAlbumId(String albumId) {
        this.mAlbumId = albumId;
    }

    public final void setResendEnabled(boolean d) {
        resendEnabled = d;
    }

    public final void setDescription(String desc) {
        this.mDescription = desc;
    }

    public final void setFilterTag(String filterTag) {
        this.filterTag = filterTag;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final String getAlbumId() {
        return mAlbumId;
    }

    public final String getDescription() {
        return mDescription;
    }

    public final int getQuality() {
        return quality;
    }

    public final String getFilterTag() {
        return filterTag;
    }

    public final long getPhotoId() {
        return photoId;
    }

    public final int getPhotoCount() {
        return mPhotoCount;
    }

    public final String getGroupTitle() {
        return groupTitle;
    }

    @Override
    public final List<GroupRequest> getItems() {
        return mItems;
    }

    @Override
    public final void onAttached() {
        // Each attach restarts the processed counter at 0.
        resetCounter();
    }

    @Override
    public final void onDetached() {
        // Runs only when localPaths is non-empty. It deletes each cached image and the last
        // started file, then clears localPaths and the group's stored image bytes. Because
        // localPaths becomes null, a second call does nothing.
        if (!TextUtils.isEmpty(localPaths)) {
            String[] path = localPaths.split(",");
            if (path.length > 0) {
                for (int i = 0; i < path.length; i++) {
                    FileTools.getInstance(RenrenApplication.getContext()).deletePath(path[i]);
                }
            }
            FileTools.getInstance(RenrenApplication.getContext()).deletePath(localFilePath);
            localPaths = null;
            clearUploadImages();
        }
    }

    private void resetCounter() {
        mProcessCount = 0;
    }

    /**
     * Removes every stored image row for this group id; a missing DAO is only logged.
     */
    private void clearUploadImages() {
        try {
            ((QueueUploadImageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_IMAGE_DATA))
                    .clearUploadImageByGroupId(mContext, getGroupId());
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean supportsRetry() {
    	// Only groups with at least one share type are retryable; getStatusText also uses this
    	// result to choose its text for status 3.
    	if (shareTypes != null && shareTypes.size() > 0) {
    		return true;
    	}
        return false;
    }

    public final String getLocalFilePath() {
        return localFilePath;
    }

    @Override
    public final String getStatusText() {
        Context context = RenrenApplication.getContext();
        int num = 0;
        String statusText = "";

        // An invalidated group shows the same text whatever its send status.
        if (!valid) {
            return context.getString(2131428911);
        }

        switch (getSendStatus()) {
        case 0:
            statusText = context.getString(2131428937);
            break;

        case 1:  /** 正在发送中 */
            // The position counts pending items from the end; for example, 5 images with 2 still
            // pending gives 4 of 5.
            if (mItems.size() > 0) {
                num = getModelCount() - mItems.size() + 1;
            } else {
                num = getModelCount();
            }
            // With no items left, the in-progress literal is returned directly.
            if (mItems.size() == 0) {
                return "正在发布";
            }
            statusText = String.format(context.getString(2131428920), num, getModelCount());
            break;

        case 2: /** 发送失败 */
            // Every request still in mItems counts as failed.
            int failNum = mItems.size();
            Methods.logInfo(TAG, "failNum = " + failNum);

            if (!canResend()) {
                statusText = String.format(context.getString(2131428907), failNum);
                break;
            }
            // When every item is still pending, none was sent. This check comes before failNum ==
            // 0, so a group with model count 0 also lands here.
            if ((getModelCount() - failNum) == 0) {
                statusText = String
                        .format(context.getString(2131428908), failNum);
                break;
            }
            if (failNum == 0) {
                statusText = String
                        .format(context.getString(2131428919));
                break;
            }
            // Shows the first failed position; for example, model count 5 with 2 failures gives 4
            // of 5.
            statusText = String
                    .format(context.getString(2131428910),
                            (getModelCount() - failNum) + 1, getModelCount());
            break;

        case 3:
            if (supportsRetry()) {
                statusText = String.format(context.getString(2131428936), getModelCount());
            } else {
                statusText = String.format(context.getString(2131428935), getModelCount());
            }
            break;

        case 4:
            statusText = String.format(context.getString(2131428921), getModelCount());
            break;

        case 5:
            statusText = String.format(context.getString(2131428922), getModelCount());
        }
        Methods.logInfo(TAG, " message : " + statusText);
        return statusText;
    }

    @Override
    public final Bitmap getSmallIcon() {
        // In every status, the thumbnail comes from localFilePath once no items remain, and
        // otherwise from the first pending request's path.
        if (getSendStatus() == 2) {
            if (mItems.size() <= 0) {
                return QueueCommend.decodeThumbnail(mContext, localFilePath);
            }
        } else {
            if (mItems.size() <= 0) {
                return QueueCommend.decodeThumbnail(mContext, localFilePath);
            }
            if (mItems.isEmpty()) {
                return null;
            }
        }
        GroupRequest model = mItems.get(0);
        return QueueCommend.decodeThumbnail(mContext, model.getPath());
    }

    @Override
    public final String serializeRequests() {
        // Each pending request becomes one object from toJson. The array string is cached through
        // setCachedJson and returned; an empty list gives "[]". restoreRequests parses the same
        // layout.
        JSONArray arr = new JSONArray();
        String str = null;

        for (int i = 0; i < mItems.size(); i++) {
            GroupRequest svr = mItems.get(i);
            JSONObject json = new JSONObject();
            arr.put(toJson(svr, json));
        }

        str = arr.toString();
        setCachedJson(str);
        return str;
    }

    @Override
    public final void saveToQueue() {
        Methods.logInfo("fbdl", "insertToDAO");
        try {
            ((QueueGroupDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP))
                    .insertQueue(this, mContext);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        saveImageDataToDao();
    }

    private void insertImageData(UploadImageModel imageModel) {
        Methods.logInfo(TAG, "ImageData insert to DAO ");
        try {
            ((QueueUploadImageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_IMAGE_DATA))
                    .insertQueue(imageModel, mContext);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A request with a null or empty path, or whose file cannot be read, gets no image row.
     */
    private void saveImageDataToDao() {
        byte[] thumbnailBytes;
        long groupId = getGroupId();
        Methods.logInfo(TAG, ">>保存图片数据到DAO");
        if (mItems != null && mItems.size() > 0) {
            for (int i = 0; i < mItems.size(); i++) {
                GroupRequest request = mItems.get(i);
                if (request != null && !TextUtils.isEmpty(request.getPath())) {
                    thumbnailBytes = readFileBytes(request.getPath());
                    if (thumbnailBytes != null) {
                        UploadImageModel imageModel = new UploadImageModel();
                        imageModel.setGroupId(groupId);
                        imageModel.setRequestId(request.getRequestId());
                        imageModel.setImageData(thumbnailBytes);
                        insertImageData(imageModel);
                    }
                }
            }
        }
    }

    public final int getCropX() {
        return cropX;
    }

    public final int getCropY() {
        return cropY;
    }

    public final long getAssUserId() {
        return assUserId;
    }

    public final String getAssHeadUrl() {
        return mAssHeadUrl;
    }

    public final boolean isResendEnabled() {
        return resendEnabled;
    }

    public final int getSizeLevel() {
        return sizeLevel;
    }

    public final void setGroupTitle(String title) {
        this.groupTitle = title;
    }

    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public final void setThumbnailUrl(String url) {
        thumbnailUrl = url;
    }

    public final long getSourceControl() {
        return sourceControl;
    }

    /**
     * Sets the flag, adds the type once, and appends its code to shareString; the other two share
     * methods follow the same steps.
     */
    public final void shareToWx() {
    	sharedToWx = true;
    	if (!shareTypes.contains(SHARE_TYPE.WX)) {
    		shareTypes.add(SHARE_TYPE.WX);
    	}
    	updateShareString();
	}
    
    public final void shareToQq() {
    	sharedToQq = true;
    	if (!shareTypes.contains(SHARE_TYPE.QQ)) {
    		shareTypes.add(SHARE_TYPE.QQ);
    	}
    	updateShareString();
    }
    
    public final void shareToWb() {
    	sharedToWb = true;
    	if (!shareTypes.contains(SHARE_TYPE.WB)) {
    		shareTypes.add(SHARE_TYPE.WB);
    	}
    	updateShareString();
    }
    
    // 记录分享形式
    public final void updateShareString() {
    	if (shareTypes == null) {
    		shareString = "";
    	} else {
    		for(int i = 0; i < shareTypes.size(); i++) {
    			switch (shareTypes.get(i)) {
    			case WX: 
    				if (!TextUtils.isEmpty(shareString) && shareString.contains("WX")) {
    					continue;
    				}
    				shareString += "WX";
    				break;
				case WB:
					if (!TextUtils.isEmpty(shareString) && shareString.contains("WB")) {
    					continue;
    				}
					shareString += "WB";
					break;
				case QQ:
					if (!TextUtils.isEmpty(shareString) && shareString.contains("QQ")) {
    					continue;
    				}
					shareString += "QQ";
					break;
				default:
					break;
				}
    			shareString += ",";
    		}
    	}
    }
    
    /**
     * Persists remotePhotoId and photoUrl for this group id, so set both public fields before
     * calling.
     */
    public final void updateRemotePhoto() {
	    	try {
	             ((QueueGroupDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP)).updatePhotoIdAndUrlByGroupId(mContext, getGroupId(), remotePhotoId, photoUrl);
	        } catch (NotFoundDAOException e) {
	            e.printStackTrace();
	        }
    }

    public final int getPriority() {
        return priority;
    }

    public final String getAssName() {
        return mAssName;
    }

    public final String getExtraInfo() {
        return extraInfo;
    }

    public final String getLocalPaths() {
        return localPaths;
    }

    public final int getUploadMode() {
        return uploadMode;
    }

    public final String getSendTag() {
        return sendTag;
    }

    public final String getImageUrls() {
        return imageUrls;
    }

    public final boolean isPaused() {
        return paused;
    }

    private GroupRequestStatisticsModel getStatisticsModel() {
        return null;
    }

    @Override
    public final void deleteByGroupId(long groupId) {
        Methods.logInfo("fbdl", "removeByGroupId");
        try {
            ((QueueGroupDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP)).deleteModelByGroupId(mContext, groupId);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onItemRemoved(long requestId) {
        try {
            ((QueueUploadImageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_IMAGE_DATA)).deleteUploadImageByRequestId(mContext, requestId);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void updateResendEnable(boolean d) {
        try {
            ((QueueGroupDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP)).updateResendEnableByGroupId(mContext, getGroupId(), d ? 1 : 0);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onErrorMessage(String e) {
    	try {
    		((QueueGroupDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP)).updateRequestListStrByGroupId(mContext, getGroupId(), e);
    	} catch (NotFoundDAOException e1) {
    		e1.printStackTrace();
    	}
    }

    @Override
    public final void onSendStatusChanged(int status) {
        try {
            ((QueueGroupDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP)).updateSendStatusByGroupId(mContext, getGroupId(), status);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call writes the whole joined string; for example, "u1" followed by "u2" stores "u1,u2".
     */
    public final void appendImageUrl(String imageUrl) {
        //将图片URL附加到已有的URL后面，以","分隔
        if (TextUtils.isEmpty(imageUrls)) {
            imageUrls = imageUrl;
        } else {
            imageUrls = imageUrls + "," + imageUrl;
        }
        try {
            ((QueueGroupDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP)).updateImageUrlsByGroupId(mContext, getGroupId(), imageUrls);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text before the first comma, or null when imageUrls is null or empty.
     */
    private String getFirstImageUrl() {
        String[] imageUrlArray;
        String imageUrl = null;
        if (!TextUtils.isEmpty(imageUrls)) {
            imageUrlArray = imageUrls.split(",");
            if (imageUrlArray.length > 0) {
                imageUrl = imageUrlArray[0];
            }
        }
        return imageUrl;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    /**
     * Writes the current joined URL string for this group without changing it.
     */
    private void saveImageUrls() {
        try {
            ((QueueGroupDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP)).updateImageUrlsByGroupId(mContext, getGroupId(), imageUrls);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * After removal, supportsRetry turns false once no other type remains in the list.
     */
    private void removeWxShare() {
    	if (shareTypes != null) {
    		shareTypes.remove(SHARE_TYPE.WX);
    	}
    	updateShareString();
    }
    
    private void removeWbShare() {
    	if (shareTypes != null) {
    		shareTypes.remove(SHARE_TYPE.WB);
    	}
    	updateShareString();
    }
    
    private void removeQqShare() {
    	if (shareTypes != null) {
    		shareTypes.remove(SHARE_TYPE.QQ);
    	}
    	updateShareString();
    }

    private boolean isValid() {
        return valid;
    }

    public final void invalidate(boolean invalidate) {
        valid = false;
    }

    public final void setSizeLevel(int sizeLevel) {
        this.sizeLevel = sizeLevel;
    }

    public final void setUploadMode(int uploadMode) {
        this.uploadMode = uploadMode;
    }

    public final void setQuality(int quality) {
        this.quality = quality;
    }

    public final void setSendTag(String sendTag) {
        this.sendTag = sendTag;
    }

    public final void setLocalPaths(String localPaths) {
        this.localPaths = localPaths;
    }

    public final void setSourceControl(int sourceControl) {
        this.sourceControl = sourceControl;
    }

    public final void setCropX(int cropX) {
        this.cropX = cropX;
    }

    public final void setCropY(int cropY) {
        this.cropY = cropY;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public final void setPhotoCount(int photoCount) {
        this.mPhotoCount = photoCount;
    }
    
    /**
     * Stores the string and adds a type for each known token. split drops trailing empty tokens,
     * so "WX,QQ," yields WX and QQ. Unknown tokens are ignored, types already in the list stay,
     * and no flag is cleared.
     */
    public final void setShareString(String shareStr) {
    	this.shareString = shareStr;
    	if (!TextUtils.isEmpty(shareString)) {
    		String[] shareArr = shareString.split(",");
    		if (shareArr != null && shareArr.length > 0) {
    			for(int i = 0; i < shareArr.length; i++) {
    				if ("WX".equals(shareArr[i])) {
    					if (!shareTypes.contains(SHARE_TYPE.WX)) {
    						shareTypes.add(SHARE_TYPE.WX);
    					}
    					sharedToWx = true;
    				} else if ("WB".equals(shareArr[i])) {
    					if (!shareTypes.contains(SHARE_TYPE.WB)) {
    						shareTypes.add(SHARE_TYPE.WB);
    					}
    					sharedToWb = true;
    				} else if ("QQ".equals(shareArr[i])) {
    					if (!shareTypes.contains(SHARE_TYPE.QQ)) {
    						shareTypes.add(SHARE_TYPE.QQ);
    					}
    					sharedToQq = true;
    				}
    			}
    		}
    	}
    }
    
    /**
     * Codes written into shareString and read back by setShareString.
     */
    public enum SHARE_TYPE {
    	WX, WB, QQ
    }
}
