/*
 * Describes the SQLite table queue_group_single_photo_item, with one row per single-photo group
 * keyed by groupId. Each row holds the image path, album, description, stamp ids and filter ids
 * beside the common send-state columns. getInstance hands out one shared model, getCreateSql joins
 * the QueueGroupSinglePhotoItem constants into a CREATE TABLE statement, and getColumnClass
 * returns that same class.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class QueueGroupSinglePhotoModel extends BaseModel {

	/**
	 * Null until getInstance first runs.
	 */
	private static QueueGroupSinglePhotoModel instance = null;

	private QueueGroupSinglePhotoModel(String tableName) {
		super();
		this.tableName = tableName;
	}

	/**
	 * Creates the model for queue_group_single_photo_item once and returns it on every later call.
	 */
	public static QueueGroupSinglePhotoModel getInstance() {
		if (instance == null) {
			instance = new QueueGroupSinglePhotoModel(
					"queue_group_single_photo_item");
		}
		return instance;
	}

	/**
	 * Points at the nested class that names this table's columns.
	 */
	@Override
	public Class<?> getColumnClass() {
		return QueueGroupSinglePhotoItem.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder sqlBuilder = new StringBuilder();
		// IF NOT EXISTS leaves an existing table untouched, so columns added here reach only new
		// tables.
		sqlBuilder.append("CREATE TABLE IF NOT EXISTS ").append(this.tableName);
		sqlBuilder.append(" (");
		// A repeated insert with the same groupId replaces the whole row, so columns it leaves out
		// come back null rather than keeping their old values. INT and INTEGER both give INTEGER
		// affinity in SQLite.
		sqlBuilder.append("_id INTEGER PRIMARY KEY,")
				.append(QueueGroupSinglePhotoItem.GROUP_ID)
				.append(" LONG UNIQUE ON CONFLICT REPLACE,")
				.append("" + " INTEGER,")
				.append(QueueGroupSinglePhotoItem.PUBLISH_TIME)
				.append(" LONG,")
				.append(QueueGroupSinglePhotoItem.SEND_STATUS)
				.append(" INTEGER,")
				.append(QueueGroupSinglePhotoItem.TOTAL_COUNT)
				.append(" INTEGER,")
				.append(QueueGroupSinglePhotoItem.FAIL_COUNT)
				.append(" INTEGER,")
				.append(QueueGroupSinglePhotoItem.RESEND_ENABLE)
				.append(" INTEGER,")
				.append(QueueGroupSinglePhotoItem.REQUEST_TYPE)
				.append(" INTEGER,")
				.append(QueueGroupSinglePhotoItem.IMG_PATH)
				.append(" TEXT,")
				.append(QueueGroupSinglePhotoItem.REQUEST_LIST)
				.append(" TEXT,")
				.append(QueueGroupSinglePhotoItem.LBS_GROUP_ID)
				.append(" LONG,")
				.append(QueueGroupSinglePhotoItem.GROUP_FEED_SYNC_TO_RENREN)
				.append(" INT,").append(QueueGroupSinglePhotoItem.ALBUM_ID)
				.append(" TEXT,").append(QueueGroupSinglePhotoItem.ALBUM_TITLE)
				.append(" TEXT,").append(QueueGroupSinglePhotoItem.PHOTO_DESC)
				.append(" TEXT,").append(QueueGroupSinglePhotoItem.VIP_STAMP_IDS)
				.append(" TEXT,").append(QueueGroupSinglePhotoItem.VIP_FILTER_IDS)
				.append(" TEXT");
		// Closes the list after VIP_FILTER_IDS, the only column appended without a trailing comma.
		sqlBuilder.append(");");
		return sqlBuilder.toString();
	}

	public final static class QueueGroupSinglePhotoItem implements BaseColumns {
		public static final String GROUP_ID = "groupId"; // 组id
		public static final String PUBLISH_TIME = "publishTime"; // 发布时间
		public static final String SEND_STATUS = "sendStatus"; // 发送状态
		public static final String TOTAL_COUNT = "totalCount"; // 总任务数
		public static final String FAIL_COUNT = "failCount"; // 失败任务数
		public static final String RESEND_ENABLE = "resendEnable"; // 是否可重发
		public static final String REQUEST_TYPE = "requestType"; // 任务类型
		public static final String REQUEST_LIST = "requestList"; // 请求数据
		public static final String IMG_PATH = "imgPath";
		public static final String LBS_GROUP_ID = "lbsGroupId";
		public static final String GROUP_FEED_SYNC_TO_RENREN = "syncToRenren";
		public static final String ALBUM_ID = "albumId";
		public static final String ALBUM_TITLE = "albumTitle";
		public static final String PHOTO_DESC = "photoDesc";
		
		public static final String VIP_STAMP_IDS = "vipStampIds";
        public static final String VIP_FILTER_IDS = "vipFilterIds";
	}
}
