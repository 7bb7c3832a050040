/*
 * Records the ids of voices already read and returns the most recently inserted ones, through the
 * content resolver at ReadVoiceModel's URI.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.camera.android.model.ReadVoiceModel;

import java.util.ArrayList;
import java.util.List;

public class ReadVoiceDAO implements DAO {
	public final String TAG = "ReadVoiceDAO";

	/**
	 * Errors are printed and whatever ids were collected are returned, so the list is never null.
	 */
	public List<Long> getReadVoiceRecords(Context context, int count) {
		List<Long> readVoiceList = new ArrayList<Long>();
		Cursor cursor = null;
		try {
			String[] projection = { "id" };
			// The limit rides on the sort clause: with count 20 the provider gets "_id DESC Limit
			// 20", giving at most 20 ids, highest _id first.
			String sortOrder = "_id DESC Limit " + count;
			cursor = context.getContentResolver().query(ReadVoiceModel.getInstance().getUri(), projection,
					null, null, sortOrder);
			if (cursor != null && cursor.moveToFirst()) {
				int idColum = cursor.getColumnIndexOrThrow("id");
				try {
					do {
						Long voiceId = cursor.getLong(idColum);
						readVoiceList.add(voiceId);
					}while(cursor.moveToNext());
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return readVoiceList;
	}

	public void insertReadVoiceRecord(Context context, long voiceId) {
		// A zero id is ignored and nothing is inserted.
		if(voiceId == 0) return;
		
		new StringBuilder("abc, insertReadVoiceRecord, voiceId:").append(voiceId);
		ContentValues values = new ContentValues();
		values.put("id", voiceId);
		context.getContentResolver().insert(ReadVoiceModel.getInstance().getUri(), values);
	}

}
