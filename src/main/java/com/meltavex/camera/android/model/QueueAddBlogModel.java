/*
 * Builds the queued blog-post table, one row per groupId, where a new row with the same groupId
 * replaces the old one. The table name is "queueu_add_blog_item", the constructor is private, and
 * one lazily created instance is shared.
 */
package com.meltavex.camera.android.model;

public class QueueAddBlogModel extends BaseModel {
	
	private QueueAddBlogModel(String tableName) {
		this.tableName = tableName;
	}

	@Override
	public Class<?> getColumnClass() {
		return QueueAddBlogItem.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// Besides the groupId key, the time, location, status counters, text fields and request
		// list each get their own column; PUBLISH_TIME is LONG and REQUEST_LIST and FAKE_FEED are
		// TEXT.
		builder.append("CREATE TABLE IF NOT EXISTS ")
				.append(tableName)
				.append(" (")
				.append(QueueAddBlogItem._ID)
				.append(" INTEGER PRIMARY KEY,")
				
				.append(QueueAddBlogItem.GROUP_ID)
				.append(" LONG UNIQUE ON CONFLICT REPLACE,")
				.append(" INTEGER,")// no column name before this type
				
				.append(QueueAddBlogItem.PUBLISH_TIME)
				.append(" LONG,")
				.append(QueueAddBlogItem.LOCATION)
				.append(" TEXT,")
				.append(QueueAddBlogItem.SEND_STATUS)
				.append(" INTEGER,")
				.append(QueueAddBlogItem.TOTAL_COUNT)
				.append(" INTEGER,")
				.append(QueueAddBlogItem.FAIL_COUNT)
				.append(" INTEGER,")
				.append(QueueAddBlogItem.RESEND_ENABLE)
				.append(" INTEGER,")
				.append(QueueAddBlogItem.REQUEST_TYPE)
				.append(" INTEGER,")
				.append(QueueAddBlogItem.TITLE)
				.append(" TEXT,")
				.append(QueueAddBlogItem.CONTENT)
				.append(" TEXT,")
				.append(QueueAddBlogItem.ASS_ID)
				.append(" INTEGER,")
				.append(QueueAddBlogItem.SHARE_2_CAMUPS_NEW)
				.append(" INTEGER,")
				.append(QueueAddBlogItem.SCHOOL_ID)
				.append(" INTEGER,")
				
				.append(QueueAddBlogItem.REQUEST_LIST)
				.append(" TEXT,")
				.append(QueueAddBlogItem.FAKE_FEED)
				.append(" TEXT);");
		
		return builder.toString();
	}
	
	private static QueueAddBlogModel mInstance;
	
	public static QueueAddBlogModel getInstance() {
		if (null == mInstance) {
			// The string passed here is the exact stored table name; changing it would make
			// existing installs open a different table.
			mInstance = new QueueAddBlogModel("queueu_add_blog_item");
		}

		return mInstance;
	}
}
