/*
 * Persists group upload queue entries through a content provider and rebuilds them into
 * GroupRequestModel objects. insertQueue writes one row per model under a fixed set of column
 * keys, and getQueueGroupItems reads those same keys back ordered by publish time, so the two
 * column lists have to stay in step. The remaining methods delete rows, or patch one or two
 * columns, for every row matching a groupId. Callers reach all methods through one lazily created
 * instance held in a static field, and each call looks up the table URI from QueueGroupModel and
 * the resolver from the Context passed in.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.camera.android.model.QueueGroupModel;
import com.meltavex.camera.android.queue.GroupRequestModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.Vector;

/**
 * Implements DAO and keeps no per-instance fields, so each method works only from its arguments
 * and the provider.
 */
public class QueueGroupDAO implements DAO {
    /**
     * Null until the first getInstance call, then reused; it is public and not final, so any code
     * can read or replace it directly.
     */
    public static QueueGroupDAO mQueueGroupPhotoDAO = null;

    /**
     * A plain null check: the first caller creates the instance and every later caller gets that
     * same object back.
     */
    public static QueueGroupDAO getInstance() {
        if (mQueueGroupPhotoDAO == null) {
            mQueueGroupPhotoDAO = new QueueGroupDAO();
        }
        return mQueueGroupPhotoDAO;
    }

    /**
     * Returns every stored group queue row as a GroupRequestModel, earliest publishTime first, and
     * never returns null. A failed query or a missing column gives an empty vector instead of an
     * exception. A failure while converting rows keeps the models built before it, so the result
     * can be only the first part of the table.
     */
    public Vector<GroupRequestModel> getQueueGroupItems(Context context) {
        Vector<GroupRequestModel> items = new Vector<>();
        // Declared outside the try so the finally block can close it whichever path is taken.
        Cursor cursor = null;
        try {
            Uri uri = QueueGroupModel.getInstance().getUri();
            ContentResolver resolver = context.getContentResolver();
            // The projection must name every column looked up below with getColumnIndexOrThrow;
            // sorting by publishTime ASC puts the entries in order from the earliest creation
            // time.
            cursor = resolver.query(uri, new String[]{"groupId", "publishTime", "location", "sendStatus",
                    "totalCount", "failCount", "resendEnable", "requestType",
                    "requestList", "photoList", "albumId", "ablumTitle", "quality", "lastImagePath", "from_app_id",
                    "description", "watermaskinfo", "fakeFeed", "imageUrls", "htf",
                    "statistic", "isNeedFakeFeed", "lbsGroupId", "tail_app_id", "syncToRenren",
                    "share2campus_new", "schoolId", "vipStampIds", "vipFilterTypes", "photoPrivacy", "shareTasks",
                    "photoId", "photoTags", "imgMainUrl"}, null, null, "publishTime ASC");
            // A null cursor or an empty result skips all parsing and leaves the vector empty.
            if (cursor != null && cursor.moveToFirst()) {
                // Indexes are resolved once, before the loop; a column the provider lacks makes
                // getColumnIndexOrThrow throw IllegalArgumentException, which the outer catch
                // turns into an empty result.
                final int _iGroup_id = cursor.getColumnIndexOrThrow("groupId");
                final int _iPublish_time = cursor.getColumnIndexOrThrow("publishTime");
                final int _iLoaction = cursor.getColumnIndexOrThrow("location");
                final int _iSend_status = cursor.getColumnIndexOrThrow("sendStatus");
                final int _iModelCount = cursor.getColumnIndexOrThrow("totalCount");
                final int _iProcessCount = cursor.getColumnIndexOrThrow("failCount");
                final int _iCanResend = cursor.getColumnIndexOrThrow("resendEnable");
                final int _iRequestType = cursor.getColumnIndexOrThrow("requestType");
                final int _iCachedJson = cursor.getColumnIndexOrThrow("requestList");
                final int _iLocalPaths = cursor.getColumnIndexOrThrow("photoList");
                final int _iGroupId = cursor.getColumnIndexOrThrow("albumId");
                final int _iGroupTitle = cursor.getColumnIndexOrThrow("ablumTitle");
                final int _iQuality = cursor.getColumnIndexOrThrow("quality");
                final int _iLocalFilePath = cursor.getColumnIndexOrThrow("lastImagePath");
                final int _iHint = cursor.getColumnIndexOrThrow("fakeFeed");
                final int _iUploadMode = cursor.getColumnIndexOrThrow("from_app_id");
                final int _iDescription = cursor.getColumnIndexOrThrow("description");
                final int _iSendTag = cursor.getColumnIndexOrThrow("watermaskinfo");
                final int _iImageUrls = cursor.getColumnIndexOrThrow("imageUrls");
                final int _iSizeLevel = cursor.getColumnIndexOrThrow("htf");
                final int _iFilterTag = cursor.getColumnIndexOrThrow("statistic");
                final int _iResendEnable = cursor.getColumnIndexOrThrow("isNeedFakeFeed");
                final int _iPhotoId = cursor.getColumnIndexOrThrow("lbsGroupId");
                final int _iSourceControl = cursor.getColumnIndexOrThrow("tail_app_id");
                final int _iRetryCount = cursor.getColumnIndexOrThrow("syncToRenren");
                final int _iCropX = cursor.getColumnIndexOrThrow("share2campus_new");
                final int _iCropY = cursor.getColumnIndexOrThrow("schoolId");
                final int _iShareTitle = cursor.getColumnIndexOrThrow("vipStampIds");
                final int _iShareDes = cursor.getColumnIndexOrThrow("vipFilterTypes");
                final int _iPrivacy = cursor.getColumnIndexOrThrow("photoPrivacy");
                final int _iShareString = cursor.getColumnIndexOrThrow("shareTasks");
                final int _iRemotePhotoId = cursor.getColumnIndexOrThrow("photoId");
                final int _iTargetNames = cursor.getColumnIndexOrThrow("photoTags");
                final int _iPhotoUrl = cursor.getColumnIndexOrThrow("imgMainUrl");

                // This inner try stops at the first row that fails but keeps the models already
                // added to items, then lets the finally block close the cursor.
                try {
                    do {
                        //读取类中所有的成员varaible
                        long group_id = cursor.getLong(_iGroup_id);
                        long publish_time = cursor.getLong(_iPublish_time);
                        String loaction = cursor.getString(_iLoaction);
                        int send_status = cursor.getInt(_iSend_status);

                        int _modelCount = cursor.getInt(_iModelCount);
                        int _processCount = cursor.getInt(_iProcessCount);
                        // Booleans are stored as integers and only the value 1 reads as true,
                        // matching the 1 or 0 that insertQueue writes.
                        boolean _canResend = cursor.getInt(_iCanResend) == 1;
                        int _requestType = cursor.getInt(_iRequestType);

                        String _cachedJson = cursor.getString(_iCachedJson);
                        String _localPaths = cursor.getString(_iLocalPaths);
                        String _groupId = cursor.getString(_iGroupId);
                        String _groupTitle = cursor.getString(_iGroupTitle);
                        int _quality = cursor.getInt(_iQuality);
                        String _localFilePath = cursor.getString(_iLocalFilePath);
                        String _hint = cursor.getString(_iHint);
                        int _uploadMode = cursor.getInt(_iUploadMode);
                        String _description = cursor.getString(_iDescription);
                        String _sendTag = cursor.getString(_iSendTag);
                        String _imageUrls = cursor.getString(_iImageUrls);
                        int _sizeLevel = cursor.getInt(_iSizeLevel);
                        String _filterTag = cursor.getString(_iFilterTag);
                        boolean _resendEnable = cursor.getInt(_iResendEnable) == 1;
                        // lbsGroupId is read as a long because insertQueue stores it through
                        // Long.valueOf.
                        long _photoId = cursor.getLong(_iPhotoId);
                        int _sourceControl = cursor.getInt(_iSourceControl);
                        int _retryCount = cursor.getInt(_iRetryCount);
                        int _cropX = cursor.getInt(_iCropX);
                        int _cropY = cursor.getInt(_iCropY);
                        String _shareTitle = cursor.getString(_iShareTitle);
                        String _shareDes = cursor.getString(_iShareDes);
                        int _privacy = cursor.getInt(_iPrivacy);
                        String _shareString = cursor.getString(_iShareString);
                        long _remotePhotoId = cursor.getLong(_iRemotePhotoId);
                        String _targetNames = cursor.getString(_iTargetNames);
                        String _photoUrl = cursor.getString(_iPhotoUrl);

                        // location holds the model's extra data as JSON text; insertQueue stores
                        // an empty string there when the model had no extra.
                        JsonObject loctionJsonObject = JsonObject.parseObject(loaction);
                        // The constructor takes the count, quality, title, share title, share
                        // description and privacy read from this row; the setters that follow
                        // restore the rest of the queue state.
                        GroupRequestModel model = new GroupRequestModel(_modelCount, _quality, _groupTitle,
                                _shareTitle, _shareDes, _privacy);
                        model.setGroupId(group_id);
                        model.setCreateTime(publish_time);
                        model.setExtra(loctionJsonObject);
                        //恢复该队列设置的数据
                        model.setSendStatus(send_status);
                        model.setModelCount(_modelCount);
                        model.setProcessCount(_processCount);
                        model.setCanResend(_canResend);
                        model.setRequestType(_requestType);
                        // requestList holds the serialized request list that insertQueue took from
                        // getSerializedData().
                        model.setCachedJson(_cachedJson);
                        model.setLocalPaths(_localPaths);
                        model.setAlbumId(_groupId);
                        model.setGroupTitle(_groupTitle);
                        model.setQuality(_quality);
                        model.setLocalFilePath(_localFilePath);
                        model.setHint(_hint);
                        model.setUploadMode(_uploadMode);
                        model.setDescription(_description);
                        model.setSendTag(_sendTag);
                        model.setImageUrls(_imageUrls);
                        model.setSizeLevel(_sizeLevel);
                        model.setFilterTag(_filterTag);
                        model.setResendEnabled(_resendEnable);
                        model.setPhotoId(_photoId);
                        model.setSourceControl(_sourceControl);
                        model.setRetryCount(_retryCount);
                        model.setCropX(_cropX);
                        model.setCropY(_cropY);
                        // These fields have no setters and are assigned directly on the model.
                        model.shareTitle = _shareTitle;
                        model.shareDesc = _shareDes;
                        model.setShareString(_shareString);
                        model.remotePhotoId = _remotePhotoId;
                        model.targetNames = _targetNames;
                        model.photoUrl = _photoUrl;
                        items.add(model);
                    }
                    while (cursor.moveToNext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing here covers every path, including after either catch block.
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Writes one row for the given model; a null model causes no write and no log line. Each key
     * used here must also appear in the projection of getQueueGroupItems, or the row cannot be
     * read back and that method returns an empty list.
     */
    public void insertQueue(GroupRequestModel mQueueItem, Context context) {
        if (mQueueItem != null) {
            long start = System.currentTimeMillis();
            Vector<ContentValues> contentlist = new Vector<>();
            ContentValues values =new ContentValues();
            values.put("groupId", mQueueItem.getGroupId());
            values.put("publishTime", mQueueItem.getCreateTime());
            // A null extra is stored as an empty string rather than JSON text.
            if (mQueueItem.getExtra() != null) {
                values.put("location", mQueueItem.getExtra().toJsonString());
            } else {
                values.put("location", "");
            }
            values.put("sendStatus", mQueueItem.getSendStatus());
            values.put("totalCount", mQueueItem.getModelCount());
            values.put("failCount", mQueueItem.getProcessCount());
            // Booleans go in as 1 or 0, the form getQueueGroupItems compares against 1.
            values.put("resendEnable", mQueueItem.canResend() ? 1 : 0);
            values.put("requestType", mQueueItem.getRequestType());
            // The serialized request list is stored as text and comes back through setCachedJson
            // when rows are loaded.
            values.put("requestList", mQueueItem.getSerializedData());
            values.put("photoList", mQueueItem.getLocalPaths());
            values.put("albumId", mQueueItem.getAlbumId());
            values.put("ablumTitle", mQueueItem.getGroupTitle());
            values.put("quality", mQueueItem.getQuality());
            values.put("lastImagePath", mQueueItem.getLocalFilePath());
            values.put("fakeFeed", mQueueItem.getHint());
            values.put("from_app_id", mQueueItem.getUploadMode());
            values.put("description", mQueueItem.getDescription());
            values.put("watermaskinfo", mQueueItem.getSendTag());
            values.put("imageUrls", mQueueItem.getImageUrls());
            values.put("htf", mQueueItem.getSizeLevel());
            values.put("statistic", mQueueItem.getFilterTag());
            values.put("isNeedFakeFeed", mQueueItem.isResendEnabled() ? 1 : 0);
            // Long.valueOf selects the Long overload of ContentValues.put, so these values are
            // stored as longs.
            values.put("lbsGroupId", Long.valueOf(mQueueItem.getPhotoId()));
            values.put("tail_app_id", Long.valueOf(mQueueItem.getSourceControl()));
            values.put("syncToRenren", mQueueItem.getRetryCount());
            values.put("share2campus_new", mQueueItem.getCropX());
            values.put("schoolId", mQueueItem.getCropY());
            values.put("vipStampIds", mQueueItem.shareTitle);
            values.put("vipFilterTypes", mQueueItem.shareDesc);
            values.put("photoPrivacy", mQueueItem.getPriority());
            values.put("shareTasks", mQueueItem.shareString);
            values.put("photoId", Long.valueOf(mQueueItem.remotePhotoId));
            values.put("photoTags", mQueueItem.targetNames);
            values.put("imgMainUrl", mQueueItem.photoUrl);
            contentlist.add(values);
            // The single ContentValues is copied into a one-element array because bulkInsert takes
            // an array.
            ContentValues[] contentValuesArray = new ContentValues[contentlist.size()];
            contentlist.copyInto(contentValuesArray);

            final Uri uri = QueueGroupModel.getInstance().getUri();
            final ContentResolver resolver = context.getContentResolver();
            resolver.bulkInsert(uri, contentValuesArray);
            // Elapsed wall-clock milliseconds for building and inserting the row are logged under
            // an empty tag; a start of 1000 and an end of 1012 logs "----bulkInsert time==12".
            long end = System.currentTimeMillis();
            Methods.logInfo("", "----bulkInsert time==" + (end - start));
        }
    }

    /**
     * Deletes every row whose groupId equals the given id. The selection is plain text with no
     * selection arguments, so id 42 gives "groupId=42", and an id with no rows matches nothing.
     */
    public void deleteModelByGroupId(Context context, long groupId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("groupId" + "=" + groupId);
        final Uri uri = QueueGroupModel.getInstance().getUri();
        final ContentResolver resolver = context.getContentResolver();
        resolver.delete(uri, buffer.toString(), null);
    }

    /**
     * Overwrites only resendEnable on the group's rows; the integer is stored as given, and on
     * load it reads as true only when it is 1.
     */
    public void updateResendEnableByGroupId(Context context, long groupId, int resendEnable) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("groupId" + "=" + groupId);
        ContentValues values = new ContentValues();
        values.put("resendEnable", resendEnable);
        Uri uri = QueueGroupModel.getInstance().getUri();
        ContentResolver resolver = context.getContentResolver();
        resolver.update(uri, values, buffer.toString(), null);
    }

    /**
     * Sets sendStatus on every row of the group and leaves all other columns as stored.
     */
    public void updateSendStatusByGroupId(Context context, long groupId, int status) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("groupId" + "=" + groupId);
        ContentValues values = new ContentValues();
        values.put("sendStatus", status);
        Uri uri = QueueGroupModel.getInstance().getUri();
        ContentResolver resolver = context.getContentResolver();
        resolver.update(uri, values, buffer.toString(), null);
    }

    /**
     * Replaces the serialized request list text, the value getQueueGroupItems later passes to
     * setCachedJson.
     */
    public void updateRequestListStrByGroupId(Context context, long groupId, String requestListStr) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("groupId" + "=" + groupId);
        ContentValues values = new ContentValues();
        values.put("requestList", requestListStr);
        Uri uri = QueueGroupModel.getInstance().getUri();
        ContentResolver resolver = context.getContentResolver();
        resolver.update(uri, values, buffer.toString(), null);
    }

    /**
     * Replaces only the imageUrls text for the matching rows.
     */
    public void updateImageUrlsByGroupId(Context context, long groupId, String imageUrls) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("groupId" + "=" + groupId);
        ContentValues values = new ContentValues();
        values.put("imageUrls", imageUrls);
        Uri uri = QueueGroupModel.getInstance().getUri();
        ContentResolver resolver = context.getContentResolver();
        resolver.update(uri, values, buffer.toString(), null);
    }

    /**
     * Writes photoId and imgMainUrl in one update call, so both columns change together on the
     * matched rows.
     */
    public void updatePhotoIdAndUrlByGroupId(Context context, long groupId, long photoId, String photoUrl) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("groupId" + "=" + groupId);
        ContentValues values = new ContentValues();
        values.put("photoId", photoId);
        values.put("imgMainUrl", photoUrl);
        Uri uri = QueueGroupModel.getInstance().getUri();
        ContentResolver resolver = context.getContentResolver();
        resolver.update(uri, values, buffer.toString(), null);
    }
}
