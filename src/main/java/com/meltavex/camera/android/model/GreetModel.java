/*
 * Describes the greet table and its one model instance. The constants in Greet match the schema
 * from getCreateSql, and getInstance builds the model for "greet" on first use.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class GreetModel extends BaseModel {
    
    private static volatile GreetModel mInstance;
    
    private GreetModel(String tableName) {
        this.tableName = tableName;
    }
    
    /**
     * The volatile field and the second null check inside the class lock mean that threads racing
     * on the first call still build only one instance. Later calls skip the lock.
     */
    public static GreetModel getInstance() {
        if (mInstance == null) {
            synchronized (GreetModel.class) {
                if (mInstance == null) {
                    mInstance = new GreetModel("greet");
                }
            }
        }
        return mInstance;
    }

    @Override
    public Class<?> getColumnClass() {
        return Greet.class;
    }

    @Override
    public String getCreateSql() {  
        // id is unique with ON CONFLICT REPLACE, so a greet stored again under the same id
        // replaces the earlier row.
        return "CREATE TABLE IF NOT EXISTS " + tableName +
                "(_id INTEGER PRIMARY KEY, id INTEGER UNIQUE ON CONFLICT REPLACE, type INTEGER, " +
                 "user_id INTEGER, user_name TEXT, head_url TEXT, head_sh TEXT, time INTEGER, greet_msg TEXT, latest INTEGER)";
    }
    
    public static final class Greet implements BaseColumns {
        public static final String ID = "id";
        public static final String TYPE = "type";
        public static final String USER_ID = "user_id";
        public static final String USER_NAME = "user_name";
        public static final String HEAD_URL = "head_url";
        public static final String HEAD_SH = "head_sh";
        public static final String GREET_TIME = "time";
        public static final String GREET_MSG = "greet_msg";
        public static final String LATEST = "latest";
    }
    
}
