/*
 * Persists queued status-set requests through the content resolver at QueueStatusSetModel's URI,
 * with rows keyed by group id. insertQueue flattens one StatusSetRequestModel into a row.
 * getRequestStatusSetItems rebuilds models from all rows, ordered by publish time. The update and
 * delete methods change or remove the rows that match a group id. Each model field is mapped to a
 * column by hand in both directions, so the column names used on write and on read must stay in
 * step.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.camera.android.model.QueueStatusSetModel;
import com.meltavex.camera.android.queue.StatusSetRequestModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.Vector;

public class QueueStatusSetDAO implements DAO {
	private static QueueStatusSetDAO mRequstStatusSetDAO;

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static QueueStatusSetDAO getInstance() {
		if (mRequstStatusSetDAO == null) {
			mRequstStatusSetDAO = new QueueStatusSetDAO();
		}
		return mRequstStatusSetDAO;
	}

	/**
	 * Removes every row whose groupId equals the given id; the id is written straight into the
	 * where clause, so no selection arguments are passed.
	 */
	public void deleteModelByGroupId(Context context, long groupId) {
		String selection = "groupId=" + groupId;
		context.getContentResolver().delete(QueueStatusSetModel.getInstance().getUri(), selection, null);
	}

	/**
	 * Returns one model per stored row, oldest publishTime first. The result is empty when the
	 * provider gives no cursor or no rows, and null only when an exception escapes the inner loop
	 * handler, such as a missing column thrown by getColumnIndexOrThrow.
	 */
	public Vector<StatusSetRequestModel> getRequestStatusSetItems(Context context) {
		Cursor cursor = null;
		try {
			Vector<StatusSetRequestModel> itemsVector = new Vector<StatusSetRequestModel>();
			String sortOrder = "publishTime ASC";
			String[] projection = { "groupId", "publishTime",
					"location", "sendStatus",
					"totalCount", "failCount",
					"resendEnable", "requestType",
					"statusText", "coolEmotion",
					"massOrgId", "statePrivacy",
					"requestList", "fakeFeed" };
			cursor = context.getContentResolver().query(QueueStatusSetModel.getInstance().getUri(), projection, null,
					null, sortOrder);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int groupIdColumn = cursor.getColumnIndexOrThrow("groupId");
					int publishTimeColumn = cursor.getColumnIndexOrThrow("publishTime");
					int locationColumn = cursor.getColumnIndexOrThrow("location");
					int sendStatusColumn = cursor.getColumnIndexOrThrow("sendStatus");
					int totalCountColumn = cursor.getColumnIndexOrThrow("totalCount");
					int failCountColumn = cursor.getColumnIndexOrThrow("failCount");
					int resendEnableColumn = cursor.getColumnIndexOrThrow("resendEnable");
					int requestTypeColumn = cursor.getColumnIndexOrThrow("requestType");
					int statusTextColumn = cursor.getColumnIndexOrThrow("statusText");
					int coolEmotionColumn = cursor.getColumnIndexOrThrow("coolEmotion");
					int massOrgIdColumn = cursor.getColumnIndexOrThrow("massOrgId");
					int statePrivacyColumn = cursor.getColumnIndexOrThrow("statePrivacy");
					int requestListColumn = cursor.getColumnIndexOrThrow("requestList");
					int fakeFeedColumn = cursor.getColumnIndexOrThrow("fakeFeed");
					try {
						do {
							long gId = cursor.getLong(groupIdColumn);
							long publishTime = cursor.getLong(publishTimeColumn);
							String location = cursor.getString(locationColumn);
							int sendStatus = cursor.getInt(sendStatusColumn);
							int totalCount = cursor.getInt(totalCountColumn);
							int failCount = cursor.getInt(failCountColumn);
							int enableResendVal = cursor.getInt(resendEnableColumn);
							int requestType = cursor.getInt(requestTypeColumn);
							String statusText = cursor.getString(statusTextColumn);
							String coolEmotion = cursor.getString(coolEmotionColumn);
							long massOrgId = cursor.getLong(massOrgIdColumn);
							int statePrivacy = cursor.getInt(statePrivacyColumn);
							String requestListText = cursor.getString(requestListColumn);
							String fakeFeed = cursor.getString(fakeFeedColumn);

							// Only a stored 1 counts as enabled, matching the 1/0 written by
							// insertQueue; any other value reads as false.
							boolean enableResend = (enableResendVal == 1);

							// The location column holds the JSON text of the model's extra object;
							// it is parsed back here and passed both to the constructor and to
							// setExtra.
							JsonObject extra = JsonObject.parseObject(location);
							StatusSetRequestModel m = new StatusSetRequestModel(publishTime, statusText, coolEmotion,
									massOrgId, "", "", extra, false, null, 0, statePrivacy);
							m.setGroupId(gId);
							m.setCreateTime(publishTime);
							m.setExtra(extra);
							m.setSendStatus(sendStatus);
							m.setModelCount(totalCount);
							// failCount holds the value insertQueue took from getProcessCount, so
							// the names differ but the value round-trips.
							m.setProcessCount(failCount);
							m.setCanResend(enableResend);
							m.setRequestType(requestType);
							m.setComment(statusText);
							// requestList holds the text from getSerializedData on write and comes
							// back here as the cached JSON.
							m.setCachedJson(requestListText);
							m.setHint(fakeFeed);
							itemsVector.add(m);
						} while (cursor.moveToNext());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return itemsVector;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	public void insertQueue(StatusSetRequestModel model, Context context) {
		if (model != null) {
			long start = System.currentTimeMillis();
			Vector<ContentValues> vector = new Vector<ContentValues>();
			ContentValues values = new ContentValues();
			values.put("groupId", model.getGroupId());
			values.put("publishTime", model.getCreateTime());
			// A missing extra is stored as an empty string rather than null.
			if (model.getExtra() != null) {
				values.put("location", model.getExtra().toJsonString());
			} else {
				values.put("location", "");
			}
			values.put("sendStatus", model.getSendStatus());
			values.put("totalCount", model.getModelCount());
			values.put("failCount", model.getProcessCount());
			boolean canReSend = model.canResend();
			values.put("resendEnable", canReSend ? 1 : 0);
			values.put("requestType", model.getRequestType());
			values.put("statusText", model.getComment());
			values.put("coolEmotion", model.getShareText());
			values.put("massOrgId", model.getAssociateId());
			values.put("statePrivacy", model.getPrivacy());
			values.put("requestList", model.getSerializedData());
			values.put("fakeFeed", model.getHint());

			vector.add(values);
			// The single row goes through bulkInsert as a one-element array, and the elapsed
			// milliseconds are logged afterwards.
			ContentValues[] cvs = new ContentValues[vector.size()];
			vector.copyInto(cvs);
			context.getContentResolver().bulkInsert(QueueStatusSetModel.getInstance().getUri(), cvs);
			Methods.logInfo("", "----bulkInsert time==" + (System.currentTimeMillis() - start));
		}
	}

	/**
	 * Sets resendEnable on every row of the group; callers pass 1 to enable it, since reading
	 * treats only 1 as true.
	 */
	public void updateResendEnableByGroupId(Context context, long groupId, int canResend) {
		String selection = "groupId=" + groupId;
		ContentValues values = new ContentValues();
		values.put("resendEnable", canResend);
		context.getContentResolver().update(QueueStatusSetModel.getInstance().getUri(), values, selection, null);
	}

	/**
	 * Overwrites sendStatus on all rows that share the group id.
	 */
	public void updateSendStatusByGroupId(Context context, long groupId, int sendStatus) {
		String selection = "groupId=" + groupId;
		ContentValues values = new ContentValues();
		values.put("sendStatus", sendStatus);
		context.getContentResolver().update(QueueStatusSetModel.getInstance().getUri(), values, selection, null);
	}
}
