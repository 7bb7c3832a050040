/*
 * Defines the SQLite table queue_group_item, with one row per queued group of publish work keyed
 * by groupId. getInstance supplies a single lazily built model that carries the table name.
 * getCreateSql joins the string constants of the nested QueueGroupItem into a CREATE TABLE
 * statement, and getColumnClass returns that same nested class, so the schema and the column names
 * used elsewhere come from one set of strings. Upgrades are left to BaseModel.
 */
package com.meltavex.camera.android.model;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

/**
 * 组队列全局状态
 * 
 */
public class QueueGroupModel extends BaseModel {
	
	/**
	 * Holds the one model handed out by getInstance; it stays null until the first call.
	 */
	public static QueueGroupModel instance;

	/**
	 * Private, so instances come only from getInstance; tableName is set after super() returns, so
	 * it replaces anything the base constructor put there.
	 */
	private QueueGroupModel(String tableName) {
		super();
		this.tableName = tableName;
	}

	/**
	 * Builds the model for queue_group_item on the first call and returns that same object on
	 * every later call.
	 */
	public static QueueGroupModel getInstance() {
		if (instance == null) {
			instance = new QueueGroupModel("queue_group_item");
		}
		return instance;
	}

	/**
	 * Returns the nested class whose constants name this table's columns.
	 */
	@Override
	public Class<?> getColumnClass() {
		return QueueGroupItem.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder sqlBuilder = new StringBuilder();
		// IF NOT EXISTS turns the statement into a no-op when the table is already there, so a
		// column added below reaches only tables created afresh.
		sqlBuilder.append("CREATE TABLE IF NOT EXISTS ").append(this.tableName);
		sqlBuilder.append(" (");
		// _id INTEGER PRIMARY KEY aliases the SQLite rowid and matches BaseColumns._ID. groupId is
		// UNIQUE ON CONFLICT REPLACE: inserting groupId 42 twice deletes the first row and keeps
		// the second, and any column the second insert omits is left null. SQLite gives LONG
		// columns NUMERIC affinity, so whole numbers in them are still stored as integers.
		sqlBuilder.append("_id INTEGER PRIMARY KEY,")
				.append(QueueGroupItem.GROUP_ID)
				.append(" LONG UNIQUE ON CONFLICT REPLACE,").append(QueueGroupItem.PUBLISH_TIME).append(" LONG,")
						.append(QueueGroupItem.LOCATION).append(" TEXT,")
						.append(QueueGroupItem.SEND_STATUS).append(" INTEGER,")
						.append(QueueGroupItem.TOTAL_COUNT).append(" INTEGER,")
						.append(QueueGroupItem.FAIL_COUNT).append(" INTEGER,")
						.append(QueueGroupItem.RESEND_ENABLE).append(" INTEGER,")
						.append(QueueGroupItem.REQUEST_TYPE).append(" INTEGER,")
						.append(QueueGroupItem.REQUEST_LIST).append(" TEXT,")
						.append(QueueGroupItem.PHOTO_LIST).append(" TEXT,")
						.append(QueueGroupItem.ALBUM_ID).append(" TEXT,")
						.append(QueueGroupItem.ALBUM_TITLE).append(" TEXT,")
						.append(QueueGroupItem.QUALITY).append(" INTEGER,")
						.append(QueueGroupItem.LAST_IMAGE_PATH).append(" TEXT,")
						.append(QueueGroupItem.FROM_APP_ID).append(" INTEGER,")
						.append(QueueGroupItem.DESCRIPTION).append(" TEXT,")
						.append(QueueGroupItem.WATER_MASK_INFO).append(" TEXT,")
						.append(QueueGroupItem.FAKE_FEED).append(" TEXT,")
						.append(QueueGroupItem.IMAGE_URLS).append(" TEXT,")
						.append(QueueGroupItem.HTF).append(" INTEGER,")
						.append(QueueGroupItem.STATISTIC).append(" TEXT,")
						.append(QueueGroupItem.IS_NEED_FAKE_FEED).append(" INTEGER,")
						.append(QueueGroupItem.LBS_GROUP_ID).append(" LONG,")
						.append(QueueGroupItem.TAIL_APP_ID).append(" INTEGER,")
						.append(QueueGroupItem.GROUP_FEED_SYNC_TO_RENREN).append(" INTEGER,")
						.append(QueueGroupItem.SHARE2CAMPUS_NEW)
						.append(" INTEGER,")// 是否分享到同校
						.append(QueueGroupItem.SCHOOL_ID).append(" INTEGER,")
						.append(QueueGroupItem.VIP_STAMP_IDS).append(" TEXT,")
						.append(QueueGroupItem.VIP_FILTER_TYPES).append(" TEXT,")
		                .append(QueueGroupItem.PHOTO_PRIVACY).append(" INTEGER,")
		                .append(QueueGroupItem.SHARE_TASKS).append(" TEXT,")
		                .append(QueueGroupItem.PHOTO_ID).append(" LONG,")
		                .append(QueueGroupItem.PHOTO_TAGS).append(" TEXT,")
		                .append(QueueGroupItem.IMG_MAIN_URL).append(" TEXT");
		// The chain ends on IMG_MAIN_URL with no trailing comma, so this parenthesis closes a
		// valid list; a column appended after it needs its own leading comma.
		sqlBuilder.append(");");

		return sqlBuilder.toString();
	}

	/**
	 * Adds nothing of its own; upgrade work for this table comes from BaseModel.onUpgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}

	/**
	 * Each value is the literal SQL column name, and BaseColumns adds _ID and _COUNT; changing a
	 * value renames the column only in tables created afterwards.
	 */
	public final static class QueueGroupItem implements BaseColumns {
		public static final String GROUP_ID = "groupId"; // 组id
		public static final String PUBLISH_TIME = "publishTime"; // 发布时间
		public static final String LOCATION = "location"; // 发布位置
		public static final String SEND_STATUS = "sendStatus"; // 发送状态
		public static final String TOTAL_COUNT = "totalCount"; // 总任务数
		public static final String FAIL_COUNT = "failCount"; // 失败任务数
		public static final String RESEND_ENABLE = "resendEnable"; // 是否可重发
		public static final String REQUEST_TYPE = "requestType"; // 任务类型

		public static final String REQUEST_LIST = "requestList"; // 请求数据
		public static final String PHOTO_LIST = "photoList"; 
		public static final String ALBUM_ID = "albumId";

		public static final String ALBUM_TITLE = "ablumTitle";
		public static final String QUALITY = "quality";
		public static final String LAST_IMAGE_PATH = "lastImagePath";

		public static final String FROM_APP_ID = "from_app_id";
		public static final String DESCRIPTION = "description";
		public static final String WATER_MASK_INFO = "watermaskinfo";
		public static final String FAKE_FEED = "fakeFeed";
		public static final String IMAGE_URLS = "imageUrls";
		public static final String HTF = "htf";
		public static final String STATISTIC = "statistic";
		public static final String IS_NEED_FAKE_FEED = "isNeedFakeFeed";
		public static final String LBS_GROUP_ID = "lbsGroupId";
		public static final String TAIL_APP_ID = "tail_app_id";
		public static final String GROUP_FEED_SYNC_TO_RENREN = "syncToRenren";
		public static final String SHARE2CAMPUS_NEW = "share2campus_new";
		public static final String SCHOOL_ID = "schoolId";
		// 印章
		public static final String VIP_STAMP_IDS = "vipStampIds";
		// 滤镜
		public static final String VIP_FILTER_TYPES = "vipFilterTypes";
		// 照片隐私
		public static final String PHOTO_PRIVACY = "photoPrivacy";
		// 分享任务数据
		public static final String SHARE_TASKS = "shareTasks";
		// 照片拍摄信息
		public static final String PHOTO_ID = "photoId";
		public static final String PHOTO_TAGS = "photoTags";
		
		// 大图地址列表
		public static final String IMG_MAIN_URL = "imgMainUrl";
	}
}
