/*
 * Stores and fetches image bytes for queued uploads through the content resolver at
 * QueueUploadImageModel's URI. Each row carries a group id, a request id and the image blob. Rows
 * are inserted one at a time, read back by request id, and deleted either by request id or by
 * whole group.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.camera.android.model.QueueUploadImageModel;
import com.meltavex.camera.android.queue.UploadImageModel;
import com.meltavex.camera.android.utils.Methods;

import java.util.Vector;

public class QueueUploadImageDAO implements DAO {
	private static QueueUploadImageDAO mUploadImageDAO;

	/**
	 * Lazily creates one shared instance and hands back that same object afterwards.
	 */
	public static QueueUploadImageDAO getInstance() {
		if (mUploadImageDAO == null) {
			mUploadImageDAO = new QueueUploadImageDAO();
		}
		return mUploadImageDAO;
	}

	public void clearUploadImageByGroupId(Context context, long groupId) {
		String selection = "groupId=" + groupId;
		context.getContentResolver().delete(QueueUploadImageModel.getInstance().getUri(), selection, null);
	}

	/**
	 * Deletes the rows for one request id and logs the id under the QueueCommendLog tag.
	 */
	public void deleteUploadImageByRequestId(Context context, long requestId) {
		String selection = "requestId=" + requestId;
		context.getContentResolver().delete(QueueUploadImageModel.getInstance().getUri(), selection, null);
		Methods.logInfo("QueueCommendLog", "delete image requestId = " + requestId);
	}

	/**
	 * Every matching row is copied into the same model, so with several rows the result holds the
	 * last one in requestId order. With no rows the result is a new, unset model rather than null.
	 */
	public UploadImageModel getUploadImageItemsByRequestId(Context context, long requestId) {
		Cursor cursor = null;
		try {
			String selection = "requestId=" + requestId;
			UploadImageModel uploadImageModel = new UploadImageModel();
			String sortOrder = "requestId ASC";
			String[] projection = { "groupId", "requestId",
					"image_data" };
			cursor = context.getContentResolver().query(QueueUploadImageModel.getInstance().getUri(), projection,
					selection, null, sortOrder);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int groupIdColumn = cursor.getColumnIndexOrThrow("groupId");
					int requestIdColumn = cursor.getColumnIndexOrThrow("requestId");
					int imageDataColumn = cursor.getColumnIndexOrThrow("image_data");
					try {
						do {
							long gId = cursor.getLong(groupIdColumn);
							long rId = cursor.getLong(requestIdColumn);
							byte[] blob = cursor.getBlob(imageDataColumn);
							uploadImageModel.setGroupId(gId);
							uploadImageModel.setRequestId(rId);
							uploadImageModel.setImageData(blob);
						} while (cursor.moveToNext());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return uploadImageModel;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		// Reached only when an exception escapes the inner handler, for example a missing column
		// from getColumnIndexOrThrow.
		return null;
	}

	/**
	 * Wraps the single row in a one-element array for bulkInsert and logs how many milliseconds
	 * the insert took; a null model writes nothing.
	 */
	public void insertQueue(UploadImageModel uploadImageModel, Context context) {
		if (uploadImageModel != null) {
			long start = System.currentTimeMillis();
			Vector<ContentValues> vector = new Vector<ContentValues>();
			ContentValues values = new ContentValues();
			values.put("groupId", uploadImageModel.getGroupId());
			values.put("requestId", uploadImageModel.getRequestId());
			values.put("image_data", uploadImageModel.getImageData());
			vector.add(values);
			ContentValues[] cvs = new ContentValues[vector.size()];
			vector.copyInto(cvs);
			context.getContentResolver().bulkInsert(QueueUploadImageModel.getInstance().getUri(), cvs);
			Methods.logInfo("", "----bulkInsert time==" + (System.currentTimeMillis() - start));
		}
	}
}
