/*
 * Keeps queued status-forward requests in a content-provider table at QueueStatusForwardModel's
 * URI, one row per groupId. insertQueue flattens a StatusForwardRequestModel into a row; its extra
 * JSON is stored as a string in the location column. getQueueStatusForwardItems reads all rows in
 * ascending publishTime and rebuilds models through the constructor plus setters. The delete and
 * update methods change single rows matched by groupId. None of these writes calls notifyChange.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.camera.android.model.QueueStatusForwardModel;
import com.meltavex.camera.android.queue.StatusForwardRequestModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.Vector;

public class QueueStatusForwardDAO implements DAO {
    /**
     * This holds the lazily created shared instance that getInstance returns.
     */
    private static QueueStatusForwardDAO mRequstStatusForwardDAO;
    public static QueueStatusForwardDAO getInstance() {
	if (mRequstStatusForwardDAO == null) {
	    mRequstStatusForwardDAO = new QueueStatusForwardDAO();
	}

	return mRequstStatusForwardDAO;
    }
    
    
    /**
     * 批量插入队列值
     */
    public void insertQueue(StatusForwardRequestModel model,Context context){
	// A null model writes nothing.
	if (model != null) {
	    
	   long current = System.currentTimeMillis();
	   Vector<ContentValues> vector = new Vector<ContentValues>();
	   ContentValues cv = new ContentValues();
	   cv.put("groupId", model.getGroupId());
	   cv.put("publishTime", model.getCreateTime());
	   // The extra JSON is saved as a string, or as an empty string when absent. The read side
	   // parses this column back with JsonObject.parseObject.
	   if(model.getExtra() != null ){
	       cv.put("location",model.getExtra().toJsonString());
	   }else{
	       cv.put("location","");
	   }
	   cv.put("sendStatus", model.getSendStatus());
	   cv.put("totalCount", model.getModelCount());
	   // failCount holds the model's process count and totalCount its model count. The read side
	   // restores them through setProcessCount and setModelCount, so the two methods must keep
	   // this pairing.
	   cv.put("failCount", model.getProcessCount());
	   cv.put("resendEnable", model.canResend() ? 1 : 0);
	   cv.put("requestType", model.getRequestType());
	   cv.put("forwardReason", model.getComment());
	   // forwardId holds the owner id and forwardOwnerId the source id. On read, the two values
	   // are passed to the constructor in that column order.
	   cv.put("forwardId", model.getOwnerId());
	   cv.put("forwardOwnerId", model.getSourceId());
	   cv.put("isCommentOwner", model.isForwardToFeed()?1 :0);
	   cv.put("isCommentOriginal", model.isForwardToBlog()?1:0);
	   // The serialized request list is stored as text. On read it returns through setCachedJson
	   // rather than being deserialized here.
	   cv.put("requestList", model.getSerializedData());
	   cv.put("fakeFeed", model.getHint());
	   vector.add(cv);
	   ContentValues[] cvs = new ContentValues[vector.size()];
	   vector.copyInto(cvs);
	   context.getContentResolver().bulkInsert(QueueStatusForwardModel.getInstance().getUri(), cvs);
	   long executeTime = System.currentTimeMillis()-current;
	   Methods.logInfo("", "----bulkInsert time=="+executeTime);
	}
    }
    
    /**
     * 根据groupid 删除数据
     * @param context
     * @param groupId
     */
     public void deleteModelByGroupId(Context context, long groupId){
	 
	 // The id is embedded in the selection, e.g. groupId 7 gives "groupId=7", and every row with
	 // that groupId is deleted.
	 String selections = "groupId="+groupId;
	 context.getContentResolver().delete(QueueStatusForwardModel.getInstance().getUri(),
		 selections, null);
     }
     
     public void  updateSendStatusByGroupId(Context context,long groupId,int sendStatus){
	 
	 String selection = "groupId="+groupId;
	 ContentValues cv = new ContentValues();
	 cv.put("sendStatus", sendStatus);
	 context.getContentResolver().update(QueueStatusForwardModel.getInstance().getUri(), cv, selection, null);
     }
     
     public void updateResendEnableByGroupId(Context context,long groupId,int resendenable){
	 
	 // The caller passes the stored value directly. The read side treats only 1 as "can resend".
	 String selection = "groupId="+groupId;
	 ContentValues cv = new ContentValues();
	 cv.put("resendEnable", resendenable);
	 context.getContentResolver().update(QueueStatusForwardModel.getInstance().getUri(), cv, selection, null);
     }
     /**
      * 取值
      */
     public Vector<StatusForwardRequestModel> getQueueStatusForwardItems(Context context){
	 Vector<StatusForwardRequestModel> tasks = new Vector<StatusForwardRequestModel>();
	 Cursor c = null;
	 try {
	     c = context.getContentResolver().query(
		     QueueStatusForwardModel.getInstance().getUri(), 
		     new String[]{
			     "groupId",
			     "publishTime",
			     "location",
			     "sendStatus",
			     "totalCount",
			     "failCount",
			     "resendEnable",
			     "requestType",
			     "forwardReason",
			     "forwardId",
			     "forwardOwnerId",
			     "isCommentOwner",
			     "isCommentOriginal",
			     "requestList",
			     "fakeFeed"
		     },
		     // 条件部分
		     null, 
		     null, 
		     // 排序
		     "publishTime ASC");
	     
	     // A null or empty cursor leaves the vector empty, and it is returned as is.
	     if (c != null && c.moveToFirst()) {

		final int groupId = c.getColumnIndexOrThrow("groupId");
		final int publishTime = c.getColumnIndexOrThrow("publishTime");
		final int location = c.getColumnIndexOrThrow("location");
		final int sendStatus = c.getColumnIndexOrThrow("sendStatus");
		final int totalCount = c.getColumnIndexOrThrow("totalCount");
		final int failCount = c.getColumnIndexOrThrow("failCount");
		final int resendenable = c.getColumnIndexOrThrow("resendEnable");
		final int requestType =  c.getColumnIndexOrThrow("requestType");
		final int forwardReason =  c.getColumnIndexOrThrow("forwardReason");
		final int forwardid = c.getColumnIndexOrThrow("forwardId");
		final int forwardOwnerid = c.getColumnIndexOrThrow("forwardOwnerId");
		final int commentOwner = c.getColumnIndexOrThrow("isCommentOwner");
		final int commentOriginal = c.getColumnIndexOrThrow("isCommentOriginal");
		final int requestList = c.getColumnIndexOrThrow("requestList");
		final int fakeFeed = c.getColumnIndexOrThrow("fakeFeed");
		
		// A row that fails, e.g. when location cannot be parsed, ends the loop. The requests read
		// before it are kept and returned.
		try{
		   do {
		       
		       long groupIdValue = c.getLong(groupId);
		       long publishTimeValue = c.getLong(publishTime);
		       String locationValue = c.getString(location);
		       int sendStatusValue = c.getInt(sendStatus);
		       int totalCountValue = c.getInt(totalCount);
		       int failCountValue = c.getInt(failCount);
		       int resendEnable = c.getInt(resendenable);
		       int requestTypeValue = c.getInt(requestType);
		       String forwardReasonVlue = c.getString(forwardReason);
		       long forwardIdValue = c.getLong(forwardid);
		       long forwardOwnerIdValue = c.getLong(forwardOwnerid);
		       int commentOwnerValue = c.getInt(commentOwner);
		       int commentOriginalValue = c.getInt(commentOriginal);
		       String requestListValue = c.getString(requestList);
		       String fakefeedValue = c.getString(fakeFeed);
		       
		       JsonObject extraValue = JsonObject.parseObject(locationValue);
		       
		       // The constructor takes the comment, ids and the two flags read as ==1, with false
		       // and null for its last two arguments. The remaining state is restored through the
		       // setters below.
		       StatusForwardRequestModel request = new StatusForwardRequestModel(publishTimeValue,
			       forwardReasonVlue, forwardIdValue, forwardOwnerIdValue, 
			       commentOwnerValue == 1, commentOriginalValue ==1, false, null);
		       request.setGroupId(groupIdValue);
		       request.setCreateTime(publishTimeValue);
		       request.setExtra(extraValue);
		       request.setSendStatus(sendStatusValue);
		       request.setModelCount(totalCountValue);
		       request.setProcessCount(failCountValue);
		       request.setCanResend(resendEnable == 1);
		       request.setRequestType(requestTypeValue);
		       request.setCachedJson(requestListValue);
		       request.setHint(fakefeedValue);
		       
		       tasks.add(request);
		      
		}while(c.moveToNext());
		}catch(Exception e){
		    e.printStackTrace();
		}
		
	    }
	    
	 }catch(Exception e){
	     // A failed query or a missing column returns null instead of a list. The finally block
	     // still closes the cursor.
	     e.printStackTrace();
	     return null;
	 }finally{
	     if(c!=null){
		 c.close();
	     }
	 }
	 return tasks;
     }

}
