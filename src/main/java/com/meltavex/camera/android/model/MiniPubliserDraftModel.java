/*
 * Describes the mini_publisher_draft table, which stores draft content text under a text key, with
 * one model instance created on first use.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class MiniPubliserDraftModel extends BaseModel {
    public static final int DRAFT_MAX_COUNT = 20;

    public static final class MiniPubliserDraft implements BaseColumns {
    	public static final String KEY = "key";
        public static final String DRAFT_CONTENT = "draft_content";
    }

    private static MiniPubliserDraftModel instance = null;

    private MiniPubliserDraftModel(String tableName) {
        this.tableName = tableName;
    }

    public static MiniPubliserDraftModel getInstance() {
        if (null == instance) {
            instance = new MiniPubliserDraftModel("mini_publisher_draft");
        }

        return instance;
    }

    @Override
    public Class<?> getColumnClass() {
        return MiniPubliserDraft.class;
    }

    @Override
    public String getCreateSql() {
        // The key column has no unique constraint, so several drafts may share a key. Column names
        // come from the MiniPubliserDraft constants, which keeps the schema and the constants in
        // step.
        return "CREATE TABLE IF NOT EXISTS " + this.tableName
                + " (_id INTEGER PRIMARY KEY" + "," + MiniPubliserDraft.KEY + " TEXT,"
                + MiniPubliserDraft.DRAFT_CONTENT + " TEXT);";
    }
}
