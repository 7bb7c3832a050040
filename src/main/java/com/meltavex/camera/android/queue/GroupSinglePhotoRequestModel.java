/*
 * Queues one photo upload into a group album. The constructor compresses the source image with
 * MultiImageManager and replaces photoPath with the compressed file's path. It then decodes and
 * processes that file into imageBytes. Every request built by addRequest or restoreRequests
 * uploads those bytes with the group id as a string, the album id, caption and sort order.
 * serializeRequests writes mItems to JSON and caches it, and the DAO methods persist, delete and
 * update queue rows through the QUEUE_GROUP_SINGLE_PHOTO DAO by group id.
 */
package com.meltavex.camera.android.queue;

import android.content.Context;
import android.graphics.Bitmap;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.QueueGroupSinglePhotoDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupSinglePhotoRequestModel extends BaseRequestModel<BaseRequest> {
    private Context mContext = RenrenApplication.getContext();
    private String  mAlbumId;                              // 照片存放的相册id
    private String  photoPath;
    private String  caption;
    private String  albumName;
    public String sourceTag;
    public String sourceName;
    /**
     * Sent to the upload as a string and exposed through getGroupId2; the queue tag on each
     * request comes from the inherited getGroupId instead.
     */
    private long  groupId;
    private int     sortOrder;
    private byte[]  imageBytes;
    private boolean enabled;
    private long  sourceId;

    public GroupSinglePhotoRequestModel(long sourceId,
            long groupId, String albumId, String albumName, String photoPath, String caption,
            int sortOrder, boolean enabled, String sourceTag, String sourceName) {
        this.groupId = groupId;
        this.sourceId=sourceId;
        this.mAlbumId = albumId;
        this.albumName = albumName;
        MultiImageManager multiImageManager = new MultiImageManager();
        // The stored path is the compressor's result, so getPhotoPath, the thumbnail and the byte
        // encoding below all refer to the compressed copy, not to the path passed in.
        this.photoPath = multiImageManager.compressImageByPath("", photoPath, true, true);
        this.caption = caption;
        this.sortOrder = sortOrder;
        // Has to come after the compression line, because it reads this.photoPath, which that line
        // assigns.
        Bitmap bitmap = ImageUtil.decodeFile(this.photoPath);
        imageBytes = ImageUtil.toByteArray(ImageUtil.processBitmap(this.photoPath, bitmap));
        // The source tag and name are stored on the model but are not among the values handed to
        // the upload request.
        this.sourceTag = sourceTag;
        this.sourceName = sourceName;

    }

    @Override
     final public void restoreRequests(QueueResponse response) {
        try {
            String serializedData = getSerializedData();
            JSONArray jsonArray = new JSONArray(serializedData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = (JSONObject) jsonArray.get(i);
                int priority = item.getInt("priority");
                // The group id travels as its decimal text, so 42 is sent as "42", alongside the
                // bytes encoded at construction.
                BaseRequest request = ServiceProvider.createGroupPhotoUploadRequest(String.valueOf(groupId), mAlbumId,
                        imageBytes, caption, sortOrder);
                // Restored requests get sourceId as their request id, the priority read from JSON
                // and the response passed in.
                request.setRequestId(this.sourceId);
                request.setGroupId(this.getGroupId());
                request.setPriority(priority);
                request.setRequestType(this.getRequestType());
                request.setResponse(response);
                mItems.add(request);
            }

        } catch (Throwable e) {
            // Errors are printed and logged, then dropped, so restoration may end with only part
            // of the array turned into requests.
            e.printStackTrace();
            Methods.printStackToLog(e);
        }
    }
    @Override
     final public List<BaseRequest> getItems() {
		return this.mItems;
	}
    /**
     * Statuses 3 and 1 return the prefix plus their own string, status 2 returns the last resource
     * string alone, and any other status returns the empty string.
     */
    @Override
     final public String getStatusText() {
        String string = "";
        String prefix = mContext.getString(2131428915);

        if (getSendStatus() != 2) {
            if (getSendStatus() == 3) {
                string = prefix + mContext.getString(2131428934);
            } else if (getSendStatus() == 1) {
                string = prefix + mContext.getString(2131428933);
            }
        } else {
            String resumeText = prefix + (canResend() ? mContext.getString(2131428932)
                    : mContext.getString(2131428931));
            string = mContext.getString(2131428909);
        }
        return string;
    }
    @Override
     final public Bitmap getSmallIcon() {
        // The thumbnail is decoded from the compressed copy's path, not from the caller's original
        // file.
        return QueueCommend.decodeThumbnail(mContext, photoPath);
    }
    @Override
     final public String serializeRequests() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mItems.size(); i++) {
            BaseRequest item = mItems.get(i);
            JSONObject jobj = new JSONObject();
            jobj = toJson(item, jobj);
            jsonArray.put(jobj);
        }
        String result = jsonArray.toString();
        setCachedJson(result);
        return result;
    }
    @Override
     final public void saveToQueue() {
        try {
            QueueGroupSinglePhotoDAO photoDAO;
            photoDAO = (QueueGroupSinglePhotoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_GROUP_SINGLE_PHOTO);
            photoDAO.insertQueue(this, mContext);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the field given to the upload, which is separate from the inherited getGroupId used
     * to tag requests and rows.
     */
    public final long getGroupId2(){
    	return groupId;
    }
    
    public final String getAlbumId(){
    	return mAlbumId;
    }
    public final String getAlbumName(){
    	return albumName;
    }
    
    public final String getCaption(){
    	return caption;
    }

    public final String getPhotoPath() {
        return photoPath;
    }
    public final int getSortOrder(){
    	return sortOrder;
    }

	/**
	 * Builds a request for live sending with getNetResponse as its response; no request id,
	 * priority or request type is set here.
	 */
	@Override
	public final void addRequest() {
		BaseRequest request = ServiceProvider.createGroupPhotoUploadRequest(
				String.valueOf(groupId) , mAlbumId, imageBytes, caption,
				sortOrder);
		request.setGroupId(this.getGroupId());
		request.setResponse(this.getNetResponse());
		mItems.add(request);
	}

	/**
	 * The parameter hides the groupId field, so rows are deleted for the value passed in.
	 */
	@Override
	public final void deleteByGroupId(long groupId) {
		try {
			QueueGroupSinglePhotoDAO photoDAO;
			photoDAO = (QueueGroupSinglePhotoDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP_SINGLE_PHOTO);
			photoDAO.deleteModelByGroupId(mContext, groupId);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void updateResendEnable(boolean enabled) {
		try {
			QueueGroupSinglePhotoDAO photoDAO;
			photoDAO = (QueueGroupSinglePhotoDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP_SINGLE_PHOTO);
			// Stored as 1 for enabled and 0 for disabled, for this model's inherited group id.
			photoDAO.updateResendEnableByGroupId(mContext, this.getGroupId(),
					enabled ? 1 : 0);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onSendStatusChanged(int sendStatus) {
		 try {
	            QueueGroupSinglePhotoDAO photoDAO;
	            photoDAO = (QueueGroupSinglePhotoDAO) DAOFactory.getInstance().getDAO(
	                    DAOFactory.DAOTYPE.QUEUE_GROUP_SINGLE_PHOTO);
	            // If the DAO cannot be found the failure is only printed, and the stored status
	            // stays as it was.
	            photoDAO.updateSendGroupStatusByGroupId(mContext, this.getGroupId(), sendStatus);
	        } catch (NotFoundDAOException e) {
	            e.printStackTrace();
	        }
	}

}
