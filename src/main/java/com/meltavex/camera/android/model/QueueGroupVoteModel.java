/*
 * Describes the SQLite table queue_group_vote_item, with one row per queued vote keyed by groupId.
 * Each row holds the creator, title, item text, an allow-add flag, a maximum count and an expiry
 * time beside the common send-state columns. getInstance hands out one shared model, getCreateSql
 * builds the CREATE TABLE text from the QueueGroupVoteItem constants, and getColumnClass returns
 * that class.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class QueueGroupVoteModel extends BaseModel {

    /**
     * The shared model; null until getInstance first runs.
     */
    private static QueueGroupVoteModel instance = null;

    private QueueGroupVoteModel(String tableName) {
        super();
        this.tableName = tableName;
    }

    /**
     * Builds the model for queue_group_vote_item on first use and reuses it after that.
     */
    public static QueueGroupVoteModel getInstance() {
        if (instance == null) {
            instance = new QueueGroupVoteModel("queue_group_vote_item");
        }
        return instance;
    }

    /**
     * Returns the nested class whose constants name this table's columns.
     */
    @Override
    public Class<?> getColumnClass() {
        return QueueGroupVoteItem.class;
    }

    @Override
    public String getCreateSql() {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("CREATE TABLE IF NOT EXISTS ").append(this.tableName);
        sqlBuilder.append(" (");
        // Column positions follow these appends, not the constant order in QueueGroupVoteItem, so
        // vote_max_count comes after item_string and vote_allow_add here. The final append also
        // closes the parenthesis, so a new last column must go before it.
        sqlBuilder.append("_id INTEGER PRIMARY KEY,")
                .append(QueueGroupVoteItem.GROUP_ID)
                .append(" LONG UNIQUE ON CONFLICT REPLACE,").append("" + " INTEGER,")
                .append(QueueGroupVoteItem.PUBLISH_TIME).append(" LONG,")
                .append(QueueGroupVoteItem.SEND_STATUS).append(" INTEGER,")
                .append(QueueGroupVoteItem.TOTAL_COUNT).append(" INTEGER,")
                .append(QueueGroupVoteItem.FAIL_COUNT).append(" INTEGER,")
                .append(QueueGroupVoteItem.RESEND_ENABLE).append(" INTEGER,")
                .append(QueueGroupVoteItem.REQUEST_TYPE).append(" INTEGER,")
                .append(QueueGroupVoteItem.REQUEST_LIST).append(" TEXT,")
                .append(QueueGroupVoteItem.LBS_GROUP_ID).append(" LONG,")
                .append(QueueGroupVoteItem.VOTE_CREATOR).append(" LONG,")
                .append(QueueGroupVoteItem.VOTE_TITLE).append(" TEXT,")
                .append(QueueGroupVoteItem.VOTE_ITEMS).append(" TEXT,")
                .append(QueueGroupVoteItem.VOTE_ALLOW_ADD).append(" INTEGER,")
                .append(QueueGroupVoteItem.VOTE_MAX_COUNT).append(" INTEGER,")
                .append(QueueGroupVoteItem.VOTE_EXPIRED_TIME).append(" LONG)");

        // Returns the statement without a trailing semicolon; a single SQL statement is valid
        // either way.
        return sqlBuilder.toString();
    }

    /**
     * LBS_GROUP_ID maps to a different column name here than in the other queue tables, so code
     * shared across tables must read it through this class.
     */
    public final static class QueueGroupVoteItem implements BaseColumns {
        public static final String GROUP_ID = "groupId"; // 组id
        public static final String PUBLISH_TIME = "publishTime"; // 发布时间
        public static final String SEND_STATUS = "sendStatus"; // 发送状态
        public static final String TOTAL_COUNT = "totalCount"; // 总任务数
        public static final String FAIL_COUNT = "failCount"; // 失败任务数
        public static final String RESEND_ENABLE = "resendEnable"; // 是否可重发
        public static final String REQUEST_TYPE = "requestType"; // 任务类型
        public static final String REQUEST_LIST = "requestList"; // 请求数据
        public static final String LBS_GROUP_ID = "lsb_group_id";
        public static final String VOTE_CREATOR = "vote_creator";
        public static final String VOTE_TITLE = "vote_title";
        public static final String VOTE_MAX_COUNT = "vote_max_count";
        public static final String VOTE_EXPIRED_TIME = "vote_expired_time";
        public static final String VOTE_ITEMS = "item_string";
        public static final String VOTE_ALLOW_ADD = "vote_allow_add";

    }
}
