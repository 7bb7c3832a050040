/*
 * Keeps queued link-share requests as rows behind the content provider URI from
 * QueueShareLinkModel, and rebuilds ShareLinkRequestModel objects from those rows. insertQueue
 * adds one row per request, getQueueShareLinkItems reads every row back with the oldest
 * publishTime first, and the groupId methods update the send status or resend flag or delete rows.
 * Several columns hold fields under other names, such as fromId for the share type, flag for the
 * message type and app_id for the broadcast id. Column names in the insert and read methods must
 * therefore be changed together.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.camera.android.model.QueueShareLinkModel;
import com.meltavex.camera.android.queue.ShareLinkRequestModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.Vector;

public class QueueShareLinkDAO implements com.meltavex.camera.android.dao.DAO {

   /**
    * Lazily created shared instance; because it is public, any caller can replace it, which
    * changes what getInstance returns afterwards.
    */
   public static QueueShareLinkDAO mQueueShareLinkDAO = null;

   /**
    * Creates the instance on the first call and returns it unchanged on later calls while the
    * field stays set.
    */
   public static QueueShareLinkDAO getInstance() {
      if (mQueueShareLinkDAO == null) {
         mQueueShareLinkDAO = new QueueShareLinkDAO();
      }
      return mQueueShareLinkDAO;
   }

   /**
    * Reads all queued link rows sorted by ascending publishTime. Unlike the plain share queue, a
    * failure never yields null. An error in the query or in a column lookup leaves the vector
    * empty. An error while converting a row keeps only the rows built before it.
    */
   public Vector<ShareLinkRequestModel> getQueueShareLinkItems(Context context) {
      Cursor cursor = null;
      Vector<ShareLinkRequestModel> items = new Vector<ShareLinkRequestModel>();

      try {
         cursor = context.getContentResolver().query(QueueShareLinkModel.getInstance().getUri(), new String[]{
            "groupId", "publishTime", "location", "sendStatus", "totalCount", "failCount", "resendEnable",
            "requestType", "requestList", "comment", "url", "title", "description", "fromId", "flag", "app_id",
            "image", "message_key", "app_name", "app_icon_url", "ASS_ID", "fakeFeed"}, null, null,
                                               "publishTime ASC");
         if (cursor != null && cursor.moveToFirst()) {
            // Column indexes are looked up once; a missing column throws here and is caught by the
            // outer catch, which leaves the result empty.
            int groupIdIndex = cursor.getColumnIndexOrThrow("groupId");
            int publishTimeIndex = cursor.getColumnIndexOrThrow("publishTime");
            int locationIndex = cursor.getColumnIndexOrThrow("location");
            int sendStatusIndex = cursor.getColumnIndexOrThrow("sendStatus");
            int totalCountIndex = cursor.getColumnIndexOrThrow("totalCount");
            int failCountIndex = cursor.getColumnIndexOrThrow("failCount");
            int resendEnableIndex = cursor.getColumnIndexOrThrow("resendEnable");
            int requestTypeIndex = cursor.getColumnIndexOrThrow("requestType");
            int requestListIndex = cursor.getColumnIndexOrThrow("requestList");
            int commentIndex = cursor.getColumnIndexOrThrow("comment");
            int urlIndex = cursor.getColumnIndexOrThrow("url");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int descriptionIndex = cursor.getColumnIndexOrThrow("description");
            int fromIdIndex = cursor.getColumnIndexOrThrow("fromId");
            int flagIndex = cursor.getColumnIndexOrThrow("flag");
            int appIdIndex = cursor.getColumnIndexOrThrow("app_id");
            int imageIndex = cursor.getColumnIndexOrThrow("image");
            int messageKeyIndex = cursor.getColumnIndexOrThrow("message_key");
            int appNameIndex = cursor.getColumnIndexOrThrow("app_name");
            int appIconUrlIndex = cursor.getColumnIndexOrThrow("app_icon_url");
            int assIdIndex = cursor.getColumnIndexOrThrow("ASS_ID");
            int fakeFeedIndex = cursor.getColumnIndexOrThrow("fakeFeed");

            // A row failure ends the loop here, so with five rows and a bad fourth one, three
            // models are returned.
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
                  String comment = cursor.getString(commentIndex);
                  String url = cursor.getString(urlIndex);
                  String title = cursor.getString(titleIndex);
                  String description = cursor.getString(descriptionIndex);
                  int fromId = cursor.getInt(fromIdIndex);
                  int flag = cursor.getInt(flagIndex);
                  int appId = cursor.getInt(appIdIndex);
                  String image = cursor.getString(imageIndex);
                  String messageKey = cursor.getString(messageKeyIndex);
                  String appName = cursor.getString(appNameIndex);
                  String appIconUrl = cursor.getString(appIconUrlIndex);
                  long assId = cursor.getLong(assIdIndex);
                  String fakeFeed = cursor.getString(fakeFeedIndex);
                  // location is JSON from the model's extra, or an empty string when the model had
                  // no extra at insert.
                  JsonObject locationJson = JsonObject.parseObject(location);
                  // The arguments follow the constructor's order; on insert, fromId, flag and
                  // app_id came from getShareType, getMessageType and getBroadcastId.
                  ShareLinkRequestModel model = new ShareLinkRequestModel(publishTime, title, description, url, fromId, image,
                                                                          comment, flag, appId, messageKey, appName, appIconUrl, assId);
                  model.setGroupId(groupId);
                  model.setCreateTime(publishTime);
                  model.setExtra(locationJson);
                  model.setSendStatus(sendStatus);
                  model.setModelCount(totalCount);
                  // failCount carries the process count, as written by insertQueue.
                  model.setProcessCount(failCount);
                  // Only a stored 1 means resend is allowed; insertQueue writes 1 or 0.
                  model.setCanResend(resendEnable == 1);
                  model.setRequestType(requestType);
                  // requestList holds the serialized request data written by insertQueue.
                  model.setCachedJson(requestList);
                  model.setHint(fakeFeed);
                  items.add(model);
               }while (cursor.moveToNext());
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // The cursor is closed whether reading succeeded or failed.
         if (cursor != null) {
            cursor.close();
         }
      }

      // Reached on success and after either catch, so callers get a non-null vector.
      return items;
   }

   /**
    * Adds one row for the model via bulkInsert with a one-element array; a null model is ignored.
    * The column names here must stay in step with getQueueShareLinkItems.
    */
   public void insertQueue(ShareLinkRequestModel model, Context context) {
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
         values.put("comment", model.getComment());
         values.put("url", model.getUrl());
         values.put("title", model.getTitle());
         values.put("description", model.getDescription());
         values.put("fromId", Integer.valueOf(model.getShareType()));
         values.put("flag", Integer.valueOf(model.getMessageType()));
         values.put("app_id", Integer.valueOf(model.getBroadcastId()));
         values.put("image", model.getImageUrl());
         values.put("message_key", model.getMessageKey());
         values.put("app_name", model.getAppName());
         values.put("app_icon_url", model.getAppIcon());
         // ASS_ID is stored as a long and read back with getLong.
         values.put("ASS_ID", Long.valueOf(model.getAssId()));
         values.put("fakeFeed", model.getHint());
         valuesList.add(values);
         ContentValues[] valuesArray = new ContentValues[valuesList.size()];
         valuesList.copyInto(valuesArray);
         context.getContentResolver().bulkInsert(QueueShareLinkModel.getInstance().getUri(), valuesArray);
         // Logs the insert duration in milliseconds.
         Methods.logInfo("", (new StringBuilder("----bulkInsert time==")).append(System.currentTimeMillis() - startTime).toString
               ());
      }
   }

   /**
    * Updates sendStatus on every row with this groupId; the selection is text built from the
    * numeric id, with no selection arguments.
    */
   public void updateSendStatusByGroupId(Context context, long groupId, int sendStatus) {
      String selection = (new StringBuilder("groupId=")).append(groupId).toString();
      android.content.ContentValues values = new android.content.ContentValues();
      values.put("sendStatus", sendStatus);
      context.getContentResolver().update(
         QueueShareLinkModel.getInstance().getUri(),
         values, selection, null);
   }

   /**
    * Uses the same groupId match and changes only the resend flag; pass 1 to allow resend, since
    * the read side treats only 1 as true.
    */
   public void updateResendEnableByGroupId(Context context, long groupId, int resendEnable) {
      String selection = (new StringBuilder("groupId=")).append(groupId).toString();
      android.content.ContentValues values = new android.content.ContentValues();
      values.put("resendEnable", Integer.valueOf(resendEnable));
      context.getContentResolver().update(
         QueueShareLinkModel.getInstance().getUri(),
         values, selection, null);
   }

   /**
    * Deletes all rows with this groupId.
    */
   public void deleteItemByGroupId(Context context, long groupId) {
      String selection = (new StringBuilder("groupId=")).append(groupId).toString();
      context.getContentResolver().delete(QueueShareLinkModel.getInstance().getUri(), selection, null);
   }
}
