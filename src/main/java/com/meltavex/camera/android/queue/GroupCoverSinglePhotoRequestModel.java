/*
 * Queues one group cover photo upload. The constructor decodes the file at photoPath, runs it
 * through ImageUtil.processBitmap and keeps the result as bytes, and every request later built by
 * addRequest or restoreRequests uploads those same bytes through
 * ServiceProvider.createGroupCoverUploadRequest, aimed at the public groupId field. JSON
 * serialization, the status text and the DAO calls for saving, deleting, the resend flag and send
 * status follow the same pattern as the activity model, using the QUEUE_GROUP_COVER_SINGLE_PHOTO
 * DAO.
 */
package com.meltavex.camera.android.queue;

import android.content.Context;
import android.graphics.Bitmap;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.QueueGroupCoverSinglePhotoDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupCoverSinglePhotoRequestModel extends BaseRequestModel<BaseRequest> {
    private Context mContext = RenrenApplication.getContext();
    /**
     * The upload request targets this field, while the queue tag set on each request comes from
     * the inherited getGroupId.
     */
    public long    groupId;
    private long sourceId;
    public String  photoPath;
    /**
     * Filled once in the constructor and passed to every request, so changes to the file at
     * photoPath after construction do not change what is uploaded.
     */
    private byte[] imageBytes;

    public GroupCoverSinglePhotoRequestModel(long sourceId,long groupId, String path) {
        this.groupId = groupId;
        this.sourceId = sourceId;
        this.photoPath = path;
        // Construction does the full decode and re-encode: processBitmap receives both the path
        // and the decoded bitmap, and its output is turned into bytes by toByteArray.
        Bitmap bitmap = ImageUtil.decodeFile(photoPath);
        imageBytes = ImageUtil.toByteArray(ImageUtil.processBitmap(photoPath, bitmap));

    }

    @Override
     final public void restoreRequests(QueueResponse response) {
        try {
            String serializedData = getSerializedData();
            JSONArray jsonArray = new JSONArray(serializedData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = (JSONObject) jsonArray.get(i);
                int priority = item.getInt("priority");
                // Rebuilt from the bytes held in memory, not by reading photoPath again.
                BaseRequest request = ServiceProvider.createGroupCoverUploadRequest(
                        groupId,imageBytes);
                // The request id comes from sourceId, as in the activity model.
                request.setRequestId(this.sourceId);
                request.setGroupId(this.getGroupId());
                request.setPriority(priority);
                request.setRequestType(this.getRequestType());
                request.setResponse(response);
                mItems.add(request);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            Methods.printStackToLog(e);
        }
    }
    @Override
     final public List<BaseRequest> getItems() {
		return this.mItems;
	}
    /**
     * Statuses 3 and 1 return the prefix plus their own string; for status 2 the returned value is
     * the last resource string alone, without the prefix; any other status returns the empty
     * string.
     */
    @Override
     final public String getStatusText() {
        String string = "";
        String prefix = mContext.getString(2131428331);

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
        // The thumbnail comes from the original photoPath through QueueCommend.decodeThumbnail,
        // not from imageBytes.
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
            QueueGroupCoverSinglePhotoDAO photoDAO;
            photoDAO = (QueueGroupCoverSinglePhotoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_GROUP_COVER_SINGLE_PHOTO);
            photoDAO.insertQueue(this, mContext);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    public final String getPhotoPath() {
        return photoPath;
    }

	/**
	 * Sets neither request id nor priority; only restoreRequests assigns those.
	 */
	@Override
	public final void addRequest() {
        BaseRequest request = ServiceProvider.createGroupCoverUploadRequest(
                groupId, imageBytes);
        request.setGroupId(this.getGroupId());
        request.setResponse(this.getNetResponse());
        mItems.add(request);
	}

	@Override
	public final void deleteByGroupId(long groupId) {
		try {
            QueueGroupCoverSinglePhotoDAO photoDAO;
            photoDAO = (QueueGroupCoverSinglePhotoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_GROUP_COVER_SINGLE_PHOTO);
            photoDAO.deleteModelByGroupId(mContext, groupId);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
	}

	@Override
	public final void updateResendEnable(boolean enabled) {
		try {
            QueueGroupCoverSinglePhotoDAO photoDAO;
            photoDAO = (QueueGroupCoverSinglePhotoDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_GROUP_COVER_SINGLE_PHOTO);
            // Stores the flag as 1 or 0 for this model's inherited group id.
            photoDAO.updateResendEnableByGroupId(mContext, this.getGroupId(), enabled ? 1 : 0);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }		
	}

	@Override
	public final void onSendStatusChanged(int sendStatus) {
		 try {
	            QueueGroupCoverSinglePhotoDAO photoDAO;
	            photoDAO = (QueueGroupCoverSinglePhotoDAO) DAOFactory.getInstance().getDAO(
	                    DAOFactory.DAOTYPE.QUEUE_GROUP_COVER_SINGLE_PHOTO);
	            photoDAO.updateSendGroupStatusByGroupId(mContext, this.getGroupId(), sendStatus);
	        } catch (NotFoundDAOException e) {
	            e.printStackTrace();
	        }
	}


}
