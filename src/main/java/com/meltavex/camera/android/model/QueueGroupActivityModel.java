/*
 * Builds the group-activity queue table from the names in QueueGroupActivityItem, and getInstance
 * lazily creates the shared model. New rows land in columns for the queue state (status, total and
 * fail counts, resend flag, request type, request list) and for the activity fields.
 */
package com.meltavex.camera.android.model;

/**
 * Queued group activities, one row per groupId, replaced when repeated; bound to table
 * "queue_group_activity_item".
 */
public class QueueGroupActivityModel extends BaseModel {
	
	/**
	 * Private, so the only instance is the one getInstance builds.
	 */
	private QueueGroupActivityModel(String tableName) {
		this.tableName = tableName;
	}
	
	@Override
	public Class<?> getColumnClass() {
		return QueueGroupActivityItem.class;
	}
	
	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// The queue counters and the flags are INTEGER, BEGIN_TIME and LBS_GROUP_ID are LONG, and
		// the activity text fields are TEXT. Adding a column needs both a constant in
		// QueueGroupActivityItem and an entry here.
		builder.append("CREATE TABLE IF NOT EXISTS ")
				.append(tableName)
				.append(" (")
				.append(QueueGroupActivityItem._ID)
				.append(" INTEGER PRIMARY KEY,")
				
				.append(QueueGroupActivityItem.GROUP_ID)
				.append(" LONG UNIQUE ON CONFLICT REPLACE,")
				.append(" INTEGER,")// no column name before this type
				
				.append(QueueGroupActivityItem.PUBLISH_TIME)
				.append(" LONG,")
				.append(QueueGroupActivityItem.SEND_STATUS)
				.append(" INTEGER,")
				.append(QueueGroupActivityItem.TOTAL_COUNT)
				.append(" INTEGER,")
				.append(QueueGroupActivityItem.FAIL_COUNT)
				.append(" INTEGER,")
				.append(QueueGroupActivityItem.RESEND_ENABLE)
				.append(" INTEGER,")
				.append(QueueGroupActivityItem.REQUEST_TYPE)
				.append(" INTEGER,")
				.append(QueueGroupActivityItem.REQUEST_LIST)
				.append(" TEXT,")
				
				
				.append(QueueGroupActivityItem.BEGIN_TIME)
				.append(" LONG,")
				.append(QueueGroupActivityItem.ACTIVITY_SUBJECT)
				.append(" TEXT,")
				.append(QueueGroupActivityItem.LBS_GROUP_ID)
				.append(" LONG,")
				.append(QueueGroupActivityItem.ACTIVITY_SUMMARY)
				.append(" TEXT,")
				.append(QueueGroupActivityItem.ACTIVITY_LOCATION)
				.append(" TEXT,")
				.append(QueueGroupActivityItem.ACTIVITY_POI)
				.append(" TEXT,")
				.append(QueueGroupActivityItem.ACTIVITY_REMIND_TIME)
				.append(" INTEGER);");
		
		return builder.toString();
	}
	
	private static QueueGroupActivityModel instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static QueueGroupActivityModel getInstance() {
		if (null == instance) {
			instance = new QueueGroupActivityModel("queue_group_activity_item");
		}

		return instance;
	}
	
}
