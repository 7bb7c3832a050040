/*
 * Queue model for one link share: it keeps the share fields, builds publish-link requests from
 * them through ServiceProvider, persists its queue row through the share-link DAO, and broadcasts
 * the outcome for message shares. addRequest builds a fresh request, while restoreRequests
 * rebuilds one request per element of the stored JSON array, taking only its priority from the
 * stored data. Failed DAO lookups are printed and otherwise ignored.
 */
package com.meltavex.camera.android.queue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.QueueShareLinkDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareLinkRequestModel extends
        BaseRequestModel<BaseRequest> {
    private static final String TAG = "ShareLinkRequestModel";
    /**
     * Passed to the request factory; each request's own group id is then set from getGroupId().
     */
    private long groupId;
    private String mTitle;
    private String mDescription;
    private String mUrl;
    private int shareType;
    private String imageUrl;
    private int messageType;
    private int broadcastId;
    private String comment;
    private String messageKey;
    private String appName;
    private String appIcon;
    /**
     * Application context taken at construction and used for the DAO calls, resources and strings.
     */
    private Context mContext = RenrenApplication.getContext();
    private long mAssId;
    private boolean unused;
    
    /**
     * encryptionKey is kept as messageKey and returned in the result broadcasts.
     */
    public ShareLinkRequestModel(long groupid,String title, String description, String url, int shareType,
            final String image, final String comment, final int messageType,
            final int broadcastId, final String encryptionKey, String appName, String appIcon,long assid) {
        this.groupId = groupid;
    	this.mTitle = title;
        this.mDescription = description;
        this.mUrl = url;
        this.shareType = shareType;
        this.imageUrl = image;
        this.messageType = messageType;
        this.broadcastId = broadcastId;
        this.comment = comment;
        this.messageKey = encryptionKey;
        this.appName = appName;
        this.appIcon = appIcon;
        this.mAssId = assid;
    }

	@Override
	public final void saveToQueue() {
		try {
            final DAOFactory daoFactory = DAOFactory.getInstance();
            QueueShareLinkDAO queueShareLinkDAO = (QueueShareLinkDAO) daoFactory.getDAO(DAOFactory.DAOTYPE.QUEUE_SHARE_LINK);
            queueShareLinkDAO.insertQueue(this, mContext);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
		
	}

	@Override
	public final void deleteByGroupId(long groupId) {
		try {
			QueueShareLinkDAO queueShareLinkDAO = (QueueShareLinkDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_SHARE_LINK);
			// Deletes by the id passed in, not by this model's own group id.
			queueShareLinkDAO.deleteItemByGroupId(mContext, groupId);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void updateResendEnable(boolean enable) {
		try {
			QueueShareLinkDAO queueShareLinkDAO = (QueueShareLinkDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_SHARE_LINK);
			// The flag is stored as 1 or 0 against this model's group id.
			queueShareLinkDAO.updateResendEnableByGroupId(mContext,getGroupId(),enable?1:0);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public final String serializeRequests() {
        final JSONArray array = new JSONArray();
        for (int i = 0; i < mItems.size(); ++i) {
            array.put(toJson(mItems.get(i), new JSONObject()));
        }
        final String serializedData = array.toString();
        setCachedJson(serializedData);
        return serializedData;
	}

	@Override
	public final List<BaseRequest> getItems() {
		return mItems;
	}

	@Override
	public final Bitmap getSmallIcon() {
		return ((BitmapDrawable)mContext.getResources().getDrawable(2130840328)).getBitmap();
	}

	@Override
	public final String getStatusText() {
		// The text is a shared prefix plus one string per send status: 1, 3 and 0 each have their
		// own string, and 2 picks between two by canResend. Any other status leaves the result
		// empty, without the prefix.
		String statusMsg = "";
        final String sourceText = mContext.getString(2131428917);
        switch (getSendStatus()) {
            case 1:{
                statusMsg = sourceText + mContext.getString(2131428933);
                break;
            }
            case 3:{
                statusMsg = sourceText + mContext.getString(2131428934);
                break;
            }
            case 2:{
                if (canResend()) {
                    statusMsg = sourceText + mContext.getString(2131428932);
                    break;
                }
                statusMsg = sourceText + mContext.getString(2131428931);
                break;
            }
            
            case 0:{
               
                    statusMsg = sourceText + mContext.getString(2131428937);
                
                break;
            }
            
        }


        Methods.logInfo(TAG, "message : " + statusMsg);
        return statusMsg;
	}

	@Override
	public final void onSendStatusChanged(int sendStatus) {
		 try {
	            final DAOFactory daoFactory = DAOFactory.getInstance();
	            QueueShareLinkDAO queueShareLinkDAO = (QueueShareLinkDAO) daoFactory.getDAO(DAOFactory.DAOTYPE.QUEUE_SHARE_LINK);
	            // Each status change is written straight to the stored row for this group id on
	            // the calling thread.
	            queueShareLinkDAO.updateSendStatusByGroupId(mContext,getGroupId(),sendStatus);
	        } catch (NotFoundDAOException e) {
	            e.printStackTrace();
	        }
	}

	@Override
	public final void addRequest() {
		// The factory gets a null response and the model's net response is set afterwards. Each
		// call appends one more request.
		final BaseRequest request = ServiceProvider.createPublishLinkRequest(groupId, mTitle, mDescription, mUrl, shareType, imageUrl, comment, messageType, broadcastId, mAssId, null);
		request.setGroupId(getGroupId());
		request.setResponse(getNetResponse());
		mItems.add(request);
		
	}

	@Override
	public final void setHint(String hint) {
		
	}

	@Override
	public final void onCancelled() {
		// The base handling runs first, then the broadcast.
		super.onCancelled();
		// Only message shares (type 1) broadcast. The action is a fixed prefix followed by
		// broadcastId, so id 12 appends "12", and code "failed" is sent, with messageKey when
		// non-empty.
		if(messageType == 1) {
            final Intent intent = new Intent("android.intent.action.RENRENMESSAGERECEIVER"+ Integer.toString(broadcastId));
            intent.putExtra("code", "failed");
            if(!TextUtils.isEmpty(messageKey)) {
                intent.putExtra("messageKey", messageKey);
            }
            RenrenApplication.getContext().sendBroadcast(intent);
        }
	}

	@Override
	public final void onFinished() {
		super.onFinished();
		// The success broadcast uses the same action and adds the app name and icon, each only
		// when non-empty.
		if(messageType == 1) {
            final Intent intent = new Intent("android.intent.action.RENRENMESSAGERECEIVER"+ Integer.toString(broadcastId));
            intent.putExtra("code", "success");
            if(!TextUtils.isEmpty(messageKey)) {
                intent.putExtra("messageKey", messageKey);
            }
            if(!TextUtils.isEmpty(appName)){
                intent.putExtra("appname", appName);
            }
            if(!TextUtils.isEmpty(appIcon)){
                intent.putExtra("appicon", appIcon);
            }
            RenrenApplication.getContext().sendBroadcast(intent);
        }
		 
	}

	@Override
	public final void restoreRequests(QueueResponse queueResponse) {
		 try {
	            final String serializedString = getSerializedData();
	            final JSONArray array = new JSONArray(serializedString);
	            for (int i = 0; i < array.length(); i++) {
	                // Each element is cast to JSONObject, so it must be an object holding an int
	                // priority.
	                final int priority = ((JSONObject) array.get(i)).getInt("priority");
	                final BaseRequest request = ServiceProvider.createPublishLinkRequest(groupId, mTitle, mDescription, mUrl, shareType, imageUrl, comment, messageType, broadcastId, mAssId, queueResponse);
	                request.setGroupId(getGroupId());
	                request.setPriority(priority);
	                request.setRequestType(getRequestType());
	                request.setResponse(queueResponse);
	                mItems.add(request);
	            }
	        }catch (Throwable e) {
	            e.printStackTrace();
	            Methods.logException(e);
	        }
	}
	
	private void setGroupId3(long groupId){
		this.groupId = groupId;
	}
	private void setTitle(String title){
		this.mTitle = title;
	}
	private void setDescription(String description){
		this.mDescription = description;
	}
	private void setUrl(String url){
		this.mUrl = url;
	}
	private void setShareType(int shareType){
		this.shareType = shareType;
	}
	private void setImage(String image){
		this.imageUrl = image;
	}
	private void setComment(String comment){
		this.comment = comment;
	}
	private void setMessageType(int messageType){
		this.messageType = messageType;
	}
	private void setBroadcastId(int broadcastId){
		this.broadcastId = broadcastId;
	}
	private void setMessageKey(String key){
		this.messageKey = key;
	}
	private void setAppIcon(String icon){
		this.appIcon = icon;
	}
	private void setAppName(String name){
		this.appName = name;
	}
	
	private void setAssId(long assId){
		this.mAssId = assId;
	}
	private long getGroupId4(){
		return this.groupId; 
	}
	
	public final int getShareType(){
		return this.shareType;
	}
	public final long getAssId(){
		return mAssId;
	}
	
	public final String getImageUrl(){
		return this.imageUrl;
	}
	
	public final String getComment(){
		return this.comment;
	}
	
	public final int getMessageType(){
		return this.messageType;
	}
	
	public final int getBroadcastId(){
		return this.broadcastId;
	}
	public final String getMessageKey(){
		return this.messageKey;
	}
	public final String getAppIcon(){
		return this.appIcon;
	}
	public final String getAppName(){
		return this.appName;
	}
	public final String getTitle(){
		return this.mTitle;
	}
	public final String getDescription(){
		return this.mDescription;
	}
	public final String getUrl(){
		return this.mUrl;
	}
	
}
