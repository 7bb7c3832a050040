/*
 * Builds the "pic" table, which maps each url to one row holding a _data string and a size. A
 * repeated url replaces its earlier row. A single lazily created instance is shared through
 * getInstance.
 */
package com.meltavex.camera.android.model;

public class PicModel extends BaseModel {

    /**
     * A MIME type string exposed as a constant; nothing in this class reads it.
     */
    public static final String CONTENT_ITEM_TYPE = "image/gif";

    private PicModel(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public Class<Pic> getColumnClass() {
        return Pic.class;
    }

    @Override
    public String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        // url is UNIQUE ON CONFLICT REPLACE, so saving the same url again drops the old _data and
        // size.
        builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (").append(Pic._ID)
                .append(" INTEGER PRIMARY KEY,").append(Pic.URL).append(" TEXT UNIQUE ON CONFLICT REPLACE,")
                .append(Pic._DATA).append(" TEXT,").append(Pic.SIZE).append(" INTEGER").append(");");
        return builder.toString();
    }

    private static PicModel instance = null;

    public static PicModel getInstance() {
        if (null == instance) {
            instance = new PicModel("pic");
        }
        return instance;
    }
}
