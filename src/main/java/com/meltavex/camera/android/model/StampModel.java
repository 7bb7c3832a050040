/*
 * Defines the picture_stamp table, which holds stamp metadata such as image urls and sizes,
 * placement, time limits and text-overlay settings, and upgrades older copies of the table in
 * place. A double-checked, volatile singleton supplies the one model. New tables get the full
 * schema from getCreateSql. onUpgrade moves a table from database version 294 or later forward by
 * running the private update steps in order, using switch fall-through, and hands versions below
 * 294 to BaseModel.onUpgrade. Each step adds columns with ALTER TABLE, may change specific rows,
 * and runs in its own transaction.
 */
package com.meltavex.camera.android.model;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.meltavex.camera.android.utils.Methods;

public class StampModel extends BaseModel {

    /**
     * Stored names can differ from the field names: CREATE_TIME is creat_time and WITHPRIZE is
     * with_prize. Queries should therefore go through these constants.
     */
    public static final class StampColumn implements BaseColumns {
        public static final String STAMP_ID = "stamp_id";
        public static final String NAME = "name";
        public static final String HORIZONTAL = "horizontal";
        public static final String VERTICAL = "vertical";
        public static final String TINY_URL = "tiny_url";
        public static final String MAIN_URL = "main_url";
        public static final String LARGE_URL = "large_url";
        public static final String LOCAL_PATH = "local_path";
        public static final String MAIN_WIDTH = "main_width";
        public static final String MAIN_HEIGHT = "main_height";
        public static final String LARGE_WIDTH = "large_width";
        public static final String LARGE_HEIGHT = "large_height";
        public static final String SCALE = "scale";

        public static final String CREATE_TIME = "creat_time";
        public static final String VIP = "vip";
        public static final String LIMITED_TIME_BEGIN = "limited_time_begin";
        public static final String LIMITED_TIME_END = "limited_time_end";
        public static final String IS_LIMITED_TIME = "is_limited_time";

        public static final String SHOW_URL = "show_url";
        public static final String SHOW_TITLE = "show_title";
        public static final String SHOW_SUMARY = "show_sumary";
        public static final String IS_NEW_CHART = "is_new_chart";
        public static final String CATEGORY_ID = "category_id";
        public static final String GROUP_ID = "group_id";
        public static final String INSERT_TIME = "insert_time";
        public static final String WITH_LIMIT_COUNT = "with_limit_count";
        public static final String LIMIT_COUNT = "limit_count";
        public static final String PHOTO_COUNT = "photo_count";
        public static final String WITH_WATER_MARK = "with_water_mark";
        public static final String MARK_TYPE = "mark_type";
        public static final String WITH_RANDOM = "with_random";
        public static final String RANDOM_URLS = "random_urls";
        public static final String WITH_DIY = "with_diy";
        public static final String DEFAULT_WORDS = "default_words";
        public static final String WORD_HORIZONTAL = "word_horizontal";
        public static final String WORD_VERTICAL = "word_vertical";
        public static final String FONT_SIZE = "font_size";
        public static final String WORD_COLOR = "word_color";
        public static final String WITH_BIRTHDAY = "with_birthday";
        public static final String DESIGNER_NAME = "designer_name";
        public static final String DESIGNER_HEADURL = "designer_headurl";
        public static final String WITHPRIZE = "with_prize";
    }

    private StampModel(String tableName) {
        this.tableName = tableName;
    }

    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it on the unlocked path.
     */
    private static volatile StampModel instance;

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating a model.
     */
    public static StampModel getInstance() {
        if (instance == null) {
            synchronized (StampModel.class) {
                if (instance == null) {
                    instance = new StampModel("picture_stamp");
                }
            }
        }
        return instance;
    }

    /**
     * Adds the four limit-count and watermark columns in one transaction. ALTER TABLE ADD appends
     * each column at the end of the table, so an upgraded table's column order differs from the
     * order getCreateSql produces, and columns must be found by name, not by position. If the
     * table already has one of these columns, execSQL throws for the duplicate.
     */
    private void update294To298(SQLiteDatabase db) {
        Methods.logInfo("updateqbb", "update294To298");

        String sql = "ALTER TABLE " + tableName + " ADD " + StampColumn.WITH_LIMIT_COUNT + " INTEGER";

        db.beginTransaction();
        db.execSQL(sql);

        sql = "ALTER TABLE " + tableName + " ADD " + StampColumn.LIMIT_COUNT + " INTEGER";

        db.execSQL(sql);

        sql = "ALTER TABLE " + tableName + " ADD " + StampColumn.PHOTO_COUNT + " INTEGER";

        db.execSQL(sql);

        sql = "ALTER TABLE " + tableName + " ADD " + StampColumn.WITH_WATER_MARK + " INTEGER";

        db.execSQL(sql);

        // Calling setTransactionSuccessful before endTransaction commits the work; ending without
        // it rolls back every statement in the step.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Adds mark_type, then sets it to 1 and 2 on two specific stamp rows; all other rows keep
     * NULL.
     */
    private void update298To299(SQLiteDatabase db) {
        Methods.logInfo("updateqbb", "update298To299");

        String sql = "ALTER TABLE " + tableName + " ADD " + StampColumn.MARK_TYPE + " INTEGER";

        db.beginTransaction();
        db.execSQL(sql);

        // stamp_id has TEXT affinity, so SQLite turns the literal into text before comparing, and
        // a row stored as '1247' matches. If no row has that id, the UPDATE changes nothing and
        // the step still commits.
        sql = "UPDATE " + tableName + " SET " + StampColumn.MARK_TYPE + "=1 WHERE " + StampColumn.STAMP_ID + "=1247";
        db.execSQL(sql);

        sql = "UPDATE " + tableName + " SET " + StampColumn.MARK_TYPE + "=2 WHERE " + StampColumn.STAMP_ID + "=1245";
        db.execSQL(sql);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Adds the random-image columns and deletes the row for one stamp id; if that stamp is absent,
     * the delete matches nothing.
     */
    private void update299To300(SQLiteDatabase db) {
        Methods.logInfo("updateqbb", "update299To300");

        String sql = "ALTER TABLE " + tableName + " ADD " + StampColumn.WITH_RANDOM + " INTEGER";

        db.beginTransaction();
        db.execSQL(sql);

        sql = "ALTER TABLE " + tableName + " ADD " + StampColumn.RANDOM_URLS + " TEXT";
        db.execSQL(sql);

        sql = "DELETE FROM " + tableName + " WHERE " + StampColumn.STAMP_ID + "=1423";
        db.execSQL(sql);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Adds the DIY flag and the word position columns. update303To306 later filters on with_diy,
     * so this step has to run before it.
     */
    private void update300To302(SQLiteDatabase db) {
        Methods.logInfo("updateqbb", "update300To302");

        String sql = "ALTER TABLE " + tableName + " ADD " + StampColumn.WITH_DIY + " INTEGER";

        db.beginTransaction();
        db.execSQL(sql);

        sql = "ALTER TABLE " + tableName + " ADD " + StampColumn.WORD_HORIZONTAL + " INTEGER";
        db.execSQL(sql);

        sql = "ALTER TABLE " + tableName + " ADD " + StampColumn.WORD_VERTICAL + " INTEGER";
        db.execSQL(sql);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Adds font_size and removes one stamp row by id, both in a single transaction.
     */
    private void update302To303(SQLiteDatabase db) {
        Methods.logInfo("updateqbb", "update300To302");

        String sql = "ALTER TABLE " + tableName + " ADD " + StampColumn.FONT_SIZE + " INTEGER";

        db.beginTransaction();
        db.execSQL(sql);

        sql = "DELETE FROM " + tableName + " WHERE " + StampColumn.STAMP_ID + "=2015";
        db.execSQL(sql);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Adds word_color and sets it on every row with with_diy=1. That filter needs the column added
     * by update300To302 earlier in the chain. All other rows keep NULL.
     */
    private void update303To306(SQLiteDatabase db) {
        Methods.logInfo("updateqbb", "update303To306");

        String sql = "ALTER TABLE " + tableName + " ADD " + StampColumn.WORD_COLOR + " INTEGER";

        db.beginTransaction();
        db.execSQL(sql);

        // The literal is larger than Integer.MAX_VALUE (2147483647). SQLite stores it as a 64-bit
        // integer, so reading it with getLong returns it intact, while an int cannot hold it.
        sql = "UPDATE " + tableName + " SET " + StampColumn.WORD_COLOR + "=4278190080 WHERE " + StampColumn.WITH_DIY
                + "=1";
        db.execSQL(sql);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Adds with_birthday and sets it to 1 on four listed stamp ids through separate UPDATEs, all
     * committed together.
     */
    private void update306To307(SQLiteDatabase db) {
        Methods.logInfo("updateqbb", "update303To306");
        String sql;
        db.beginTransaction();
        sql = "ALTER TABLE " + tableName + " ADD " + StampColumn.WITH_BIRTHDAY + " INTEGER";
        db.execSQL(sql);
        sql = "UPDATE " + tableName + " SET " + StampColumn.WITH_BIRTHDAY + "=1 WHERE " + StampColumn.STAMP_ID
                + "=2491";
        db.execSQL(sql);
        sql = "UPDATE " + tableName + " SET " + StampColumn.WITH_BIRTHDAY + "=1 WHERE " + StampColumn.STAMP_ID
                + "=2493";
        db.execSQL(sql);
        sql = "UPDATE " + tableName + " SET " + StampColumn.WITH_BIRTHDAY + "=1 WHERE " + StampColumn.STAMP_ID
                + "=2495";
        db.execSQL(sql);
        sql = "UPDATE " + tableName + " SET " + StampColumn.WITH_BIRTHDAY + "=1 WHERE " + StampColumn.STAMP_ID
                + "=2497";
        db.execSQL(sql);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Adds only default_words. In a new table this column sits between with_diy and
     * word_horizontal, but here it is appended after with_birthday.
     */
    private void update307To308(SQLiteDatabase db) {
        Methods.logInfo("updatewht", "update306To307");

        String sql = "ALTER TABLE " + tableName + " ADD " + StampColumn.DEFAULT_WORDS + " TEXT";
        db.beginTransaction();
        db.execSQL(sql);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Adds the two designer columns, head url first and then name, in one transaction.
     */
    private void update308To309(SQLiteDatabase db) {
        String sql = "ALTER TABLE " + tableName + " ADD " + StampColumn.DESIGNER_HEADURL + " TEXT";
        db.beginTransaction();
        db.execSQL(sql);

        sql = "ALTER TABLE " + tableName + " ADD " + StampColumn.DESIGNER_NAME + " TEXT";
        db.execSQL(sql);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Adds with_prize, the last column in the create statement.
     */
    private void update309To322(SQLiteDatabase db) {
        String sql = "ALTER TABLE " + tableName + " ADD " + StampColumn.WITHPRIZE + " INTEGER";
        db.beginTransaction();
        db.execSQL(sql);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public Class<?> getColumnClass() {
        return StampColumn.class;
    }

    /**
     * Holds the full current schema, including every column the update steps add, so a new table
     * needs no upgrade. stamp_id is TEXT UNIQUE ON CONFLICT REPLACE, so saving a stamp again
     * replaces its earlier row.
     */
    @Override
    public String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append(tableName);
        builder.append(" (");
        builder.append(StampColumn._ID);
        builder.append(" INTEGER PRIMARY KEY,");

        builder.append(StampColumn.STAMP_ID);
        builder.append(" TEXT UNIQUE ON CONFLICT REPLACE,");

        builder.append(StampColumn.NAME);
        builder.append(" TEXT,");

        builder.append(StampColumn.HORIZONTAL);
        builder.append(" DOUBLE,");

        builder.append(StampColumn.VERTICAL);
        builder.append(" DOUBLE,");

        builder.append(StampColumn.TINY_URL);
        builder.append(" TEXT,");

        builder.append(StampColumn.MAIN_URL);
        builder.append(" TEXT,");

        builder.append(StampColumn.LARGE_URL);
        builder.append(" TEXT,");

        builder.append(StampColumn.LOCAL_PATH);
        builder.append(" TEXT,");

        builder.append(StampColumn.MAIN_WIDTH);
        builder.append(" INTEGER,");

        builder.append(StampColumn.MAIN_HEIGHT);
        builder.append(" INTEGER,");

        builder.append(StampColumn.LARGE_WIDTH);
        builder.append(" INTEGER,");

        builder.append(StampColumn.LARGE_HEIGHT);
        builder.append(" INTEGER,");

        builder.append(StampColumn.SCALE);
        builder.append(" DOUBLE,");

        builder.append(StampColumn.CREATE_TIME);
        builder.append(" INTEGER,");

        builder.append(StampColumn.VIP);
        builder.append(" INTEGER,");

        builder.append(StampColumn.LIMITED_TIME_BEGIN);
        builder.append(" INTEGER,");

        builder.append(StampColumn.LIMITED_TIME_END);
        builder.append(" INTEGER,");

        builder.append(StampColumn.IS_LIMITED_TIME);
        builder.append(" INTEGER,");

        builder.append(StampColumn.SHOW_URL);
        builder.append(" TEXT,");

        builder.append(StampColumn.SHOW_TITLE);
        builder.append(" TEXT,");

        builder.append(StampColumn.SHOW_SUMARY);
        builder.append(" TEXT,");

        builder.append(StampColumn.IS_NEW_CHART);
        builder.append(" INTEGER,");

        builder.append(StampColumn.CATEGORY_ID);
        builder.append(" INTEGER,");

        builder.append(StampColumn.GROUP_ID);
        builder.append(" INTEGER,");

        builder.append(StampColumn.INSERT_TIME);
        builder.append(" INTEGER,");

        builder.append(StampColumn.WITH_LIMIT_COUNT);
        builder.append(" INTEGER,");

        builder.append(StampColumn.LIMIT_COUNT);
        builder.append(" INTEGER,");

        builder.append(StampColumn.PHOTO_COUNT);
        builder.append(" INTEGER,");

        builder.append(StampColumn.WITH_WATER_MARK);
        builder.append(" INTEGER,");

        builder.append(StampColumn.MARK_TYPE);
        builder.append(" INTEGER,");

        builder.append(StampColumn.WITH_RANDOM);
        builder.append(" INTEGER,");

        builder.append(StampColumn.RANDOM_URLS);
        builder.append(" TEXT,");

        builder.append(StampColumn.WITH_DIY);
        builder.append(" INTEGER,");

        builder.append(StampColumn.DEFAULT_WORDS);
        builder.append(" TEXT,");
        builder.append(StampColumn.WORD_HORIZONTAL);
        builder.append(" INTEGER,");

        builder.append(StampColumn.WORD_VERTICAL);
        builder.append(" INTEGER,");

        builder.append(StampColumn.FONT_SIZE);
        builder.append(" INTEGER,");

        builder.append(StampColumn.WORD_COLOR);
        builder.append(" INTEGER,");

        builder.append(StampColumn.WITH_BIRTHDAY);
        builder.append(" INTEGER,");

        builder.append(StampColumn.DESIGNER_NAME);
        builder.append(" TEXT,");

        builder.append(StampColumn.DESIGNER_HEADURL);
        builder.append(" TEXT,");

        builder.append(StampColumn.WITHPRIZE);
        builder.append(" INTEGER");
        builder.append(");");
        return builder.toString();
    }

    /**
     * Only oldVersion decides which steps run; newVersion is logged but not used, and the chain
     * always ends at update309To322. Example: oldVersion 305 enters at case 305 and runs
     * update303To306. It then falls through update306To307, update307To308, update308To309 and
     * update309To322, and breaks. Versions 322 and above reach default and change nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Methods.logInfo("updateqbb", "StampModel oldVersion:" + oldVersion + ", newVersion:" + newVersion);

        // Tables older than 294 get BaseModel's upgrade instead, and the return keeps the switch
        // from also running on top of it.
        if (oldVersion < 294) {
            super.onUpgrade(db, oldVersion, newVersion);
            return;
        }

        // Each step assumes the columns from all earlier steps already exist. The cases therefore
        // have to stay in ascending order with no break until the last step; a break in the middle
        // would leave the table missing the later columns.
        switch (oldVersion) {
            case 294:
            case 295:
            case 296:
            case 297:
                update294To298(db);
                // fall through
            case 298:
                update298To299(db);
                // fall through
            case 299:
                update299To300(db);
                // fall through
            case 300:
            case 301:
                update300To302(db);
                // fall through
            case 302:
                update302To303(db);
                // fall through
            case 303:
            case 304:
            case 305:
                update303To306(db);
                // fall through
            case 306:
                update306To307(db);
                // fall through
            case 307:
                update307To308(db);
                // fall through
            case 308:
                update308To309(db);
                // fall through
            case 309:
            case 310:
            case 311:
            case 312:
            case 313:
            case 314:
            case 315:
            case 316:
            case 317:
            case 318:
            case 319:
            case 320:
            case 321:
                // Only this last step is followed by break. A new step added after it needs the
                // break moved below the new step, or older versions will never reach it.
                update309To322(db);
                break;
            default:
                break;
        }
    }

}
