/*
 * Describes the SQLite table queue_sound_photo_item, with one row per queued sound photo keyed by
 * requestId rather than groupId. Each row holds paths for the sound, its local file, the current
 * recording and the picture, along with timing and rate values, friend data, upload urls and
 * share-task text. getInstance supplies one shared model, getCreateSql logs and then builds the
 * CREATE TABLE text from the QueueSoundPhotoItem constants, and the onUpgrade and query overrides
 * only forward to BaseModel.
 */
package com.meltavex.camera.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meltavex.camera.android.utils.Methods;

public class QueueSoundPhotoModel extends BaseModel {

	/**
	 * The shared model; null until getInstance first runs.
	 */
	public static QueueSoundPhotoModel instance = null;

	private QueueSoundPhotoModel(String tableName) {
		super();
		this.tableName = tableName;
	}

	/**
	 * Builds the model for queue_sound_photo_item on the first call and returns that same object
	 * later.
	 */
	public static QueueSoundPhotoModel getInstance() {
		if (instance == null) {
			instance = new QueueSoundPhotoModel("queue_sound_photo_item");
		}
		return instance;
	}

	/**
	 * Returns the nested class whose constants name this table's columns.
	 */
	@Override
	public Class<?> getColumnClass() {
		return QueueSoundPhotoItem.class;
	}

	@Override
	public String getCreateSql() {
		// Calls Methods.log with this method's name each time the statement is built.
		Methods.log("getCreateSql()");
		StringBuilder sqlBuilder = new StringBuilder();
		// IF NOT EXISTS makes the statement a no-op on an existing table, so columns added here
		// reach only tables created afresh.
		sqlBuilder.append("CREATE TABLE IF NOT EXISTS ").append(this.tableName);
		sqlBuilder.append(" (");
		// Here requestId, not groupId, carries UNIQUE ON CONFLICT REPLACE: storing requestId 7
		// twice leaves one row with the second write's values, and columns that write omits are
		// null.
		sqlBuilder.append("_id INTEGER PRIMARY KEY,")
				.append(QueueSoundPhotoItem.REQUEST_ID)
				.append(" LONG UNIQUE ON CONFLICT REPLACE,")
				.append(QueueSoundPhotoItem.SEND_STATUS).append(" INTEGER,")
				.append(QueueSoundPhotoItem.RESEND_ENABLE).append(" INTEGER,")
				.append(QueueSoundPhotoItem.SOUND_PATH).append(" TEXT,")
				.append(QueueSoundPhotoItem.SOUND_FILE_PATH).append(" TEXT,")
				.append(QueueSoundPhotoItem.VOICE_RATE).append(" INTEGER,")
				.append(QueueSoundPhotoItem.SOUND_TIME).append(" INTEGER,")
				.append(QueueSoundPhotoItem.CURRENT_RECORD_TIME)
				.append(" INTEGER,")
				.append(QueueSoundPhotoItem.CURRENT_SOUND_PATH)
				.append(" TEXT,")
				.append(QueueSoundPhotoItem.PIC_PATH).append(" TEXT,")
				.append(QueueSoundPhotoItem.HTF).append(" INTEGER,")
				.append(QueueSoundPhotoItem.AT_FRIENDS).append(" TEXT,")
				.append(QueueSoundPhotoItem.FRIEND_NUMS).append(" INTEGER,")
				.append(QueueSoundPhotoItem.IS_SUCCESS_RECORD)
				.append(" INTEGER,")
				.append(QueueSoundPhotoItem.CANCEL_DATA).append(" INTEGER,")
				.append(QueueSoundPhotoItem.WATER_MAK_INFO).append(" TEXT,")
				.append(QueueSoundPhotoItem.IMAGE_URL).append(" TEXT,")
				.append(QueueSoundPhotoItem.IS_NEED_FAKE_FEED)
				.append(" INTEGER,")
				.append(QueueSoundPhotoItem.SOUND_URL).append(" TEXT,")
				.append(QueueSoundPhotoItem.H5KEY).append(" TEXT,")
				.append(QueueSoundPhotoItem.PHOTO_ID).append(" LONG,")
				.append(QueueSoundPhotoItem.SHARE_TASK).append(" TEXT");
		// Closes the list after shareTask, the only column appended without a trailing comma.
		sqlBuilder.append(");");

		return sqlBuilder.toString();
	}

	/**
	 * Adds no upgrade steps of its own.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}

	/**
	 * Forwards every argument and returns BaseModel.query's cursor unchanged.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder,
			SQLiteOpenHelper openHelper, Context ctx) {
		return super.query(uri, projection, selection, selectionArgs,
				sortOrder, openHelper, ctx);
	}

	/**
	 * Unlike the group tables, this table has no groupId, publishTime, totalCount or failCount
	 * column, so code written for those tables cannot query this one by those names.
	 */
	public final static class QueueSoundPhotoItem implements BaseColumns {
		public static final String REQUEST_ID = "requestId"; // 组id
																// logid替代
		public static final String SEND_STATUS = "sendStatus";
		public static final String RESEND_ENABLE = "resendEnable";

		public static final String SOUND_PATH = "soundPath"; // 声音图片等的地址
		public static final String SOUND_FILE_PATH = "soundFilePath"; // 声音的本地暂时存储的地址
		public static final String VOICE_RATE = "voiceRate";
		public static final String SOUND_TIME = "soundTime"; // 总个声音长度
		public static final String CURRENT_RECORD_TIME = "currrecordTime";
		public static final String CURRENT_SOUND_PATH = "currSoundPath"; // 当前录音地址
		public static final String PIC_PATH = "picPath";
		public static final String HTF = "htf";
		public static final String AT_FRIENDS = "friends";
		public static final String FRIEND_NUMS = "friendnums";
		public static final String IS_SUCCESS_RECORD = "isSucessRecord";
		public static final String CANCEL_DATA = "cancelData";
		public static final String WATER_MAK_INFO = "watermakinfo";
		public static final String IMAGE_URL = "imageUrl";
		public static final String IS_NEED_FAKE_FEED = "isNeedFakeFeed";
		public static final String SOUND_URL = "soundUrl";
		public static final String H5KEY = "h5key";
		public static final String PHOTO_ID = "photoId";
		public static final String SHARE_TASK = "shareTask";

	}
}
