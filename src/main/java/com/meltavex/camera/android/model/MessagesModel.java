/*
 * Describes the messages table and its model, created on first use. The constants in Messages
 * match the schema from getCreateSql, and getInstance makes the "messages" model on the first
 * call.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class MessagesModel extends BaseModel {

    public static final class Messages implements BaseColumns {
        public static final String ID = "id";
        public static final String USER_ID = "user_id";
        public static final String USER_NAME = "user_name";
        public static final String HEAD_URL = "head_url";
        public static final String TIME = "time";
        public static final String CONTENT = "content";
        public static final String TITLE = "title";
        public static final String IS_READ = "is_read";
        public static final String IS_OUT_MESSAGE = "is_out_message";
    }

    private static MessagesModel instance = null;

    private MessagesModel(String tableName) {
        this.tableName = tableName;
    }

    public static MessagesModel getInstance() {
        if (null == instance) {
            instance = new MessagesModel("messages");
        }
        return instance;
    }

    @Override
    public Class<Messages> getColumnClass() {
        return Messages.class;
    }

    @Override
    public String getCreateSql() {
        // SQLite gives a column declared LONG numeric affinity, so whole-number ids and times are
        // stored as integers. id is unique with replace-on-conflict, so a message saved again
        // under the same id replaces its row.
        return "CREATE TABLE IF NOT EXISTS "
                + tableName
                + " (_id INTEGER PRIMARY KEY"
                + ",id LONG UNIQUE ON CONFLICT REPLACE,user_id INTEGER,user_name TEXT"
                + ",head_url TEXT,time LONG,content TEXT,title TEXT,"
                + " is_read INTEGER,is_out_message INTEGER" + ");";
    }

}
