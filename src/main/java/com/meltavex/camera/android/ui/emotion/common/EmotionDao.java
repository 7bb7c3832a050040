/*
 * Stores recently used emoticons in the SQLite table built by EmotionDb and reads them back newest
 * first by the time column. Each method opens its own database handle and closes it before
 * returning. The load methods trim the table while iterating, deleting rows beyond a fixed count.
 * Save and update failures are printed and swallowed, and updateEmotionTime then returns -1.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltavex.camera.android.ui.emotion.Emotion;

import java.util.ArrayList;
import java.util.List;

public class EmotionDao {
	private EmotionDb dbHelper;
	public List<Emotion> emotionList = null;
	/**
	 * Read only by loadEmotionGroups as the number of newest rows kept.
	 */
	private static int maxEmotionCount = 20;

	public EmotionDao(Context context) {
		dbHelper = new EmotionDb(context);
	}

	/**
	 * 将表情通过 dao 的形式保存到数据库中
	 * 
	 * @param emotion
	 */
	public final void saveEmotion(Emotion emotion) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("size", "" + emotion.getData().length);
			values.put("img", emotion.getData());
			values.put("time", System.currentTimeMillis());
			values.put("emotion", emotion.getId());
			values.put("url", emotion.getLabel());
			// Because emotion is unique with REPLACE, saving an existing id replaces its row and
			// resets its time.
			db.insert("emotions", "emotion", values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * update the time of an emotion from the database to the newest time 更新数据库中时间戳，让表情保持最新
	 * 
	 * @param emotion
	 */
	public final int updateEmotionTime(Emotion emotion) {
		SQLiteDatabase db = null;
		int result = -1;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("time", System.currentTimeMillis());
			String emotions = emotion.getId();
			// Returns the number of rows matched, which is 0 when the id is not stored.
			result = db.update("emotions", values, "emotion=?", new String[] { emotions });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	/**
	 * 从数据库中加载表情
	 */
	public final List<Emotion> loadEmotions() {
		SQLiteDatabase db = null;
		List<Emotion> emotionList = new ArrayList<Emotion>();
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			String OrderTableSql = "emotions";
			cursor = db.query(OrderTableSql, null, null, null, null, null, "time desc");
			int i = 0;
			String emotion = "";
			while (cursor.moveToNext()) {
				emotion = cursor.getString(cursor.getColumnIndex("emotion"));
				Emotion e = new Emotion(emotion);
				// i counts from 0, so rows at index 21 onward are deleted and at most 21 are
				// returned; for example, 25 rows keep the 21 newest and delete 4.
				if (i > 20) {
					db.delete("emotions", "emotion=?", new String[] { e.getId() });
				} else {
					emotionList.add(e);
				}
				i++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return emotionList;
	}

	/**
	 * Returns a list holding one group of up to maxEmotionCount emoticons with image data and
	 * label, or an empty list when there are none; the same emoticons are also placed in the
	 * public emotionList field.
	 */
	public final List<List<Emotion>> loadEmotionGroups() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<List<Emotion>> emotionGroupList = new ArrayList<List<Emotion>>();
		List<Emotion> emotionList = new ArrayList<Emotion>();

		if (this.emotionList == null) {
			// The field is refilled on every call.
			this.emotionList = new ArrayList<Emotion>();
		} else {
			this.emotionList.clear();
		}

		try {
			db = dbHelper.getWritableDatabase();
			String OrderTableSql = "emotions";
			cursor = db.query(OrderTableSql, null, null, null, null, null, "time desc");
			int i = 0;
			while (cursor.moveToNext()) {
				// i is incremented before the check, so with maxEmotionCount 20 the 20 newest are
				// kept; for example, 25 rows delete the 5 oldest.
				i++;
				String emotion = cursor.getString(cursor.getColumnIndex("emotion"));
				Emotion e = new Emotion(emotion);
				e.setData(cursor.getBlob(cursor.getColumnIndex("img")));
				String url = cursor.getString(cursor.getColumnIndex("url"));
				e.setLabel(url);

				// 限制表情的数量，多余的从数据库中删除
				if (i > maxEmotionCount) {
					db.delete("emotions", "emotion=?", new String[] { e.getId() });
				} else {
					emotionList.add(e);
					this.emotionList.add(e);
				}
			}

			if (emotionList.size() != 0) {
				emotionGroupList.add(emotionList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return emotionGroupList;
	}

	/**
	 * 从数据库中删除表情
	 */
	public final boolean deleteEmotion(Emotion e) {
		// Opens and closes its own database handle.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = db.delete("emotions", "emotion=?", new String[] { e.getId() });
		db.close();

		// True when at least one row matched the id.
		return count > 0;
	}
}
