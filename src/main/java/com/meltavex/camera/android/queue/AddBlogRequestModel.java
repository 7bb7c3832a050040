/*
 * AddBlogRequestModel keeps one blog post (title, content and an optional associated account)
 * waiting in the send queue. addRequest builds one outgoing request from those fields.
 * restoreRequests rebuilds requests from the serialized JSON array, one per saved entry, each with
 * its saved priority. The model, its send status and its resend flag are saved through the
 * QUEUE_ADD_BLOG DAO, keyed by the base group id. serializeRequests caches its output so that
 * getSerializedData can still return it once the item list is empty.
 */
package com.meltavex.camera.android.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.QueueAddBlogDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Queue model for one blog post. Its persisted state is kept through QueueAddBlogDAO, keyed by the
 * model's group id.
 */
public class AddBlogRequestModel extends BaseRequestModel<BaseRequest> {
    
    private String mTitle;
    private String mContent;
    /**
     * Passed to ServiceProvider as the blog's group id and reused as each restored request's id.
     * It is separate from the base getGroupId, which keys the DAO rows.
     */
    private long mGroupId2;
    private int mRequestKind;
    private int mRequestSubKind;
    
    private boolean mResendEnable = true;
    private Context mContext;
    /**
     * 0 means no associated account. This value is passed to every request the model builds.
     */
    private long mAssId;
    private String mAssName;
    private String mAssHeadUrl;

    /**
     * A request kind of 1 makes addRequest and restoreRequests build a typed request that carries
     * kind and subkind.
     */
    private AddBlogRequestModel(long groupId, String title, String content, 
            int requestKind, int requestSubKind, long assId, String assName, String assHeadUrl) {
        this(groupId, title, content, assId, assName, assHeadUrl);
        
        // These are set after delegating because the public constructor leaves both at 0. With
        // kind 0, addRequest and restoreRequests build a plain blog request.
        mRequestKind = requestKind;
        mRequestSubKind = requestSubKind;
        if(assId > 0 && assId != Variables.user_id){
            mAssId = assId;
            mAssHeadUrl = assHeadUrl;
        }
    }
    
    public AddBlogRequestModel(long groupId, String title, String content, long assId, String assName, String assHeadUrl) {
        // The application context is used by getStatusText, getSmallIcon and every DAO call, so
        // the model never holds an Activity.
        mContext = RenrenApplication.getContext();
        mGroupId2 = groupId;
        mTitle = title;
        mContent = content;
        
        // mAssId stays 0 and mAssHeadUrl stays null when assId is not positive or equals the
        // current user's id.
        if(assId > 0 && assId != Variables.user_id){
            mAssId = assId;
            mAssHeadUrl = assHeadUrl;
        }
    }

    @Override
    public String getStatusText() {
        String status = "";
        // Every non-empty result starts with the blog hint and then adds the status string.
        String hint = mContext.getString(R.string.queue_hint_blog);
        // 0 is wait-retry, 1 is waiting, 2 is retry or uploading depending on canResend, and 3 is
        // success. Any other status gives an empty string.
        switch (getSendStatus()) {
        case 0:
            status = hint + mContext.getString(R.string.queue_status_wait_retry);
            break;
        case 1:
            status = hint + mContext.getString(R.string.queue_status_waiting);
            break;
        case 2:
            // Status 2 depends on the base canResend flag, which setCanResend changes and also
            // saves through updateResendEnable.
            if (canResend()) {
                status = hint + mContext.getString(R.string.queue_status_retry);
            } else {
                status = hint + mContext.getString(R.string.queue_status_uploading);
            }
            break;
        case 3:
            status = hint + mContext.getString(R.string.queue_status_success);
            break;
        default:
            break;
        }
        return status;
    }

    @Override
    public Bitmap getSmallIcon() {
        Drawable dr = mContext.getResources().getDrawable(R.drawable.ic_notify_queue_add_friend);
        // The cast requires the drawable to be a BitmapDrawable, otherwise it throws
        // ClassCastException.
        return ((BitmapDrawable) dr).getBitmap();
    }
    
    private String getAssHeadUrl(){
        return mAssHeadUrl;
    }
    
    private void setAssId(long assId){
        mAssId = assId;
    }
    
    public long getAssId(){
        return mAssId;
    }
    
    @Override
    public void saveToQueue() {
        try {
            // If the DAO lookup fails, the error is only printed and the model is not persisted.
            QueueAddBlogDAO dao = (QueueAddBlogDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_ADD_BLOG);
            dao.insertQueue(mContext, this);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteByGroupId(long groupId) {
        try {
            QueueAddBlogDAO dao = (QueueAddBlogDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_ADD_BLOG);
            dao.deleteModelByGroupId(mContext, groupId);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void updateResendEnable(boolean canResend) {
        try {
            QueueAddBlogDAO dao = (QueueAddBlogDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_ADD_BLOG);
            // The flag is stored as an integer: 1 for true, 0 for false.
            dao.updateResendEnableByGroupId(mContext, getGroupId(), canResend ? 1: 0);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void restoreRequests(QueueResponse response) {
        try {
            // With live items this serializes them again; otherwise it falls back to the cached
            // JSON. Any parse error goes to the Throwable handler, and requests already added in
            // the loop stay in the list.
            String json = getSerializedData();
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = (JSONObject) array.get(i);
                // Only priority is read back from each saved entry. Every other request field is
                // rebuilt from this model's fields, so all restored entries carry the same title,
                // content and account. If an entry has no priority, getInt throws and the
                // remaining entries are skipped.
                int priority = jsonObject.getInt("priority");
                BaseRequest entry = null;
                if(mRequestKind == 1){                    
                    entry = ServiceProvider.createTypedBlogRequest(mGroupId2, mTitle, mContent, mRequestKind, mRequestSubKind, mAssId);
                } else {
                    entry = ServiceProvider.createBlogRequest(mGroupId2, mTitle, mContent, mAssId);
                }
                
                // Every restored request gets mGroupId2 as its request id.
                entry.setRequestId(mGroupId2);
                entry.setGroupId(getGroupId());
                entry.setPriority(priority);
                // This takes the model-level request type from the base class, which stays 0
                // unless setRequestType was called.
                entry.setRequestType(getRequestType());
                // Restored requests answer to the caller's response, while addRequest uses the
                // model's own net response.
                entry.setResponse(response);
                getItems().add(entry);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Methods.printStackToLog(e);
        }
    }

    @Override
    public void addRequest() {
        BaseRequest entry = null;
        if(mRequestKind == 1){
            entry = ServiceProvider.createTypedBlogRequest(mGroupId2, mTitle, mContent, mRequestKind, mRequestSubKind, mAssId);
        } else {
            entry = ServiceProvider.createBlogRequest(mGroupId2, mTitle, mContent, mAssId);
        }
        // Unlike restoreRequests, this path sets no request id or priority, so the request keeps
        // whatever defaults ServiceProvider gave it.
        entry.setGroupId(getGroupId());
        entry.setResponse(getNetResponse());
        getItems().add(entry);
    }

    @Override
    public String serializeRequests() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < getItems().size(); i++) {
            BaseRequest request = getItems().get(i);
            JSONObject json = new JSONObject();
            // toJson fills the new object and returns it. If it fails partway, the partly filled
            // object is still added to the array.
            json = toJson(request, json);
            array.put(json);
        }
        String serializedData = array.toString();
        // The cache is what getSerializedData returns once the item list is empty, for example
        // after the items were sent.
        setCachedJson(serializedData);
        return serializedData;
    }
    
    public String getTitle() {
        return mTitle;
    }
    
    public String getContent() {
        return mContent;
    }

    public int getRequestKind() {
        return mRequestKind;
    }

    /**
     * Changing the kind only affects requests built afterwards, because existing items already
     * hold the values they were created with.
     */
    public void setRequestKind(int requestkind) {
        this.mRequestKind = requestkind;
    }
    
    public int getRequestSubKind() {
        return mRequestSubKind;
    }
    
    public void setRequestSubKind(int subrequestkind) {
        this.mRequestSubKind = subrequestkind;
    }


    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setContent(String content) {
        this.mContent = content;
    }
    
    private void setResendEnable(boolean resendEnable){
        this.mResendEnable = resendEnable;
    }
    
    private boolean isResendEnable(){
        return mResendEnable;
    }

    @Override
    public void onSendStatusChanged(int sendStatus) {
        try {
            QueueAddBlogDAO dao = (QueueAddBlogDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_ADD_BLOG);
            // Base setSendStatus calls this on every status set, even one that does not change the
            // status, so the stored row follows the in-memory status.
            dao.updateSendStatusByGroupId(mContext, getGroupId(), sendStatus);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }
}
