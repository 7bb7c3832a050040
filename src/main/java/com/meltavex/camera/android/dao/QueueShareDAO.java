/*
 * Stores share requests waiting in the send queue as rows behind the content provider URI from
 * QueueShareModel, and rebuilds ShareRequestModel objects from those rows. insertQueue writes one
 * row per request, getQueueShareItems reads every row back with the oldest publishTime first, and
 * the groupId methods update or delete matching rows. The column names written by insertQueue must
 * match the ones read by getQueueShareItems. Some columns hold model fields under other names:
 * totalCount holds the model count, failCount the process count, and requestList the serialized
 * data.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.camera.android.model.QueueShareModel;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.Vector;

public class QueueShareDAO implements com.meltavex.camera.android.dao.DAO {

   /**
    * Shared instance, created lazily by getInstance; it is public, so any code that assigns it
    * changes what later getInstance calls return.
    */
   public static QueueShareDAO mQueueShareDAO = null;

   /**
    * Creates the instance on the first call and returns that same object on later calls while the
    * field stays set.
    */
   public static QueueShareDAO getInstance() {
      if (mQueueShareDAO == null) {
         mQueueShareDAO = new QueueShareDAO();
      }
      return mQueueShareDAO;
   }

   /**
    * Reads every queued row and returns the rows in ascending publishTime order. No rows, or a
    * null cursor, give an empty vector. A failure in the query or in a column lookup gives null. A
    * failure while reading a row stops the loop and returns the rows already built.
    */
   public Vector<ShareRequestModel> getQueueShareItems(Context context) {
      Cursor cursor = null;
      Vector<ShareRequestModel> items = new Vector<ShareRequestModel>();
      try {
         cursor = context.getContentResolver().query(QueueShareModel.getInstance().getUri(), new String[]{
            "groupId", "publishTime", "location", "sendStatus", "totalCount", "failCount", "resendEnable",
            "requestType", "requestList", "sourceType", "type", "comment", "url", "uid", "id", "shareId",
            "shareOWner", "fakeFeed", "pageId"}, null, null, "publishTime ASC");
         if (cursor != null && cursor.moveToFirst()) {
            // Indexes are looked up once, before the loop; a missing column throws here, outside
            // the inner try, so the outer catch turns it into a null result.
            int groupIdIndex = cursor.getColumnIndexOrThrow("groupId");
            int publishTimeIndex = cursor.getColumnIndexOrThrow("publishTime");
            int locationIndex = cursor.getColumnIndexOrThrow("location");
            int sendStatusIndex = cursor.getColumnIndexOrThrow("sendStatus");
            int totalCountIndex = cursor.getColumnIndexOrThrow("totalCount");
            int failCountIndex = cursor.getColumnIndexOrThrow("failCount");
            int resendEnableIndex = cursor.getColumnIndexOrThrow("resendEnable");
            int requestTypeIndex = cursor.getColumnIndexOrThrow("requestType");
            int requestListIndex = cursor.getColumnIndexOrThrow("requestList");
            int sourceTypeIndex = cursor.getColumnIndexOrThrow("sourceType");
            int typeIndex = cursor.getColumnIndexOrThrow("type");
            int commentIndex = cursor.getColumnIndexOrThrow("comment");
            int urlIndex = cursor.getColumnIndexOrThrow("url");
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int uidIndex = cursor.getColumnIndexOrThrow("uid");
            int shareIdIndex = cursor.getColumnIndexOrThrow("shareId");
            int shareOwnerIndex = cursor.getColumnIndexOrThrow("shareOWner");
            int fakeFeedIndex = cursor.getColumnIndexOrThrow("fakeFeed");
            int pageIdIndex = cursor.getColumnIndexOrThrow("pageId");

            // This inner catch keeps partial results: if the third row fails to convert, the first
            // two are still returned.
            try {
               do {
                  long groupId = cursor.getLong(groupIdIndex);
                  long publishTime = cursor.getLong(publishTimeIndex);
                  String location = cursor.getString(locationIndex);
                  int sendStatus = cursor.getInt(sendStatusIndex);
                  int totalCount = cursor.getInt(totalCountIndex);
                  int failCount = cursor.getInt(failCountIndex);
                  int resendEnable = cursor.getInt(resendEnableIndex);
                  int requestType = cursor.getInt(requestTypeIndex);
                  String requestList = cursor.getString(requestListIndex);
                  int sourceType = cursor.getInt(sourceTypeIndex);
                  int type = cursor.getInt(typeIndex);
                  String comment = cursor.getString(commentIndex);
                  String url = cursor.getString(urlIndex);
                  long id = cursor.getLong(idIndex);
                  long uid = cursor.getLong(uidIndex);
                  long shareId = cursor.getLong(shareIdIndex);
                  long shareOwner = cursor.getLong(shareOwnerIndex);
                  String fakeFeed = cursor.getString(fakeFeedIndex);
                  int pageId = cursor.getInt(pageIdIndex);
                  // location holds the model's extra as JSON text, or an empty string when
                  // insertQueue had no extra to store.
                  JsonObject locationJson = JsonObject.parseObject(location);
                  ShareRequestModel model = new ShareRequestModel(publishTime, id, uid, pageId, sourceType, type, comment, url, shareOwner,
                                                                  shareId, false, null, null);
                  model.setGroupId(groupId);
                  // publishTime was written from getCreateTime, so besides going to the
                  // constructor it also restores the create time.
                  model.setCreateTime(publishTime);
                  model.setExtra(locationJson);
                  model.setSendStatus(sendStatus);
                  model.setModelCount(totalCount);
                  // failCount is read into the process count, matching insertQueue, which stores
                  // getProcessCount in that column.
                  model.setProcessCount(failCount);
                  // Stored as 1 or 0; any other value reads as false.
                  model.setCanResend(resendEnable == 1);
                  model.setRequestType(requestType);
                  // requestList holds what getSerializedData returned at insert time, and it comes
                  // back here as cached JSON.
                  model.setCachedJson(requestList);
                  model.setSourceType(sourceType);
                  model.setType(type);
                  model.setHint(fakeFeed);
                  items.add(model);
               }while (cursor.moveToNext());
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         return items;
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      // a failed query yields null
      return null;
   }

   /**
    * Writes one row for the model through bulkInsert with a single-element array; a null model
    * writes nothing. Each field goes to the column that getQueueShareItems reads it from.
    */
   public void insertQueue(ShareRequestModel model, Context context) {
      if (model != null) {
         Vector<android.content.ContentValues> valuesList = new Vector<android.content.ContentValues>();
         long startTime = System.currentTimeMillis();
         android.content.ContentValues values = new android.content.ContentValues();
         values.put("groupId", model.getGroupId());
         values.put("publishTime", Long.valueOf(model.getCreateTime()));
         if (model.getExtra() != null) {
            values.put("location", model.getExtra().toJsonString());
         } else {
            values.put("location", "");
         }

         values.put("sendStatus", model.getSendStatus());
         values.put("totalCount", model.getModelCount());
         values.put("failCount", model.getProcessCount());
         values.put("resendEnable", model.canResend() ? 1 : 0);
         values.put("requestType", model.getRequestType());
         values.put("requestList", model.getSerializedData());
         values.put("sourceType", model.getSourceType());
         values.put("type", model.getType());
         values.put("comment", model.getComment());
         values.put("url", model.getUrl());
         values.put("uid", model.getUserId());
         values.put("shareId", model.getShareId());
         values.put("shareOWner", model.getShareOwner());
         values.put("id", model.getId());
         values.put("fakeFeed", model.getHint());
         values.put("pageId", model.pageId);
         valuesList.add(values);
         ContentValues[] valuesArray = new ContentValues[valuesList.size()];
         valuesList.copyInto(valuesArray);
         context.getContentResolver().bulkInsert(QueueShareModel.getInstance().getUri(), valuesArray);
         // Logs how many milliseconds the insert took.
         Methods.logInfo("", (new StringBuilder("----bulkInsert time==")).append(System.currentTimeMillis() - startTime).toString
         ());
      }
   }

   /**
    * Sets resendEnable on every row with this groupId; the selection is built from the numeric id,
    * so no selection arguments are passed.
    */
   public void updateResendEnableByGroupId(Context context, long groupId, int resendEnable) {
      String selection = (new StringBuilder("groupId=")).append(groupId).toString();
      android.content.ContentValues values = new android.content.ContentValues();
      values.put("resendEnable", Integer.valueOf(resendEnable));
      context.getContentResolver().update(
         QueueShareModel.getInstance().getUri(),
         values, selection, null);
   }

   /**
    * Uses the same groupId match as the resend update and changes only sendStatus.
    */
   public void updateSendStatusByGroupId(Context context, long groupId, int sendStatus) {
      String selection = (new StringBuilder("groupId=")).append(groupId).toString();
      android.content.ContentValues values = new android.content.ContentValues();
      values.put("sendStatus", sendStatus);
      context.getContentResolver().update(
         QueueShareModel.getInstance().getUri(),
         values, selection, null);
   }

   /**
    * Every row with this groupId is deleted, not just one.
    */
   public void deleteModelByGroupId(Context context, long groupId) {
      String selection = (new StringBuilder("groupId=")).append(groupId).toString();
      context.getContentResolver().delete(QueueShareModel.getInstance().getUri(), selection, null);
   }
}
