/*
 * Builds the "pages" table, with one row per uid, where a repeated uid replaces its old row. The
 * model is reached only through the lazily created instance, since the constructor is private. The
 * column names come from PagesColumns, including two search-suggestion columns.
 */
package com.meltavex.camera.android.model;

public class PageModel extends BaseModel {

	@Override
	public Class<PagesColumns> getColumnClass() {
		return PagesColumns.class;
	}

	private PageModel(String tableName) {
		this.tableName = tableName;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// Every column except _ID and UID is TEXT, including FANS_COUNT, IS_CHECKED and IS_FAN.
		// Sorting or comparing them as numbers needs a cast in the query.
		builder.append("CREATE TABLE IF NOT EXISTS ")
				.append(tableName)
				.append(" (")
				.append(PagesColumns._ID)
				.append(" INTEGER PRIMARY KEY,")
				.append(PagesColumns.UID)
				.append(" INTEGER UNIQUE ON CONFLICT REPLACE,")
				.append(PagesColumns.PAGE_NAME)
				.append(" TEXT,").append(PagesColumns.HEAD_URL)
				
				.append(" TEXT,").append(PagesColumns.INDEX)
				.append(" TEXT,").append(PagesColumns.NAMEPINYIN)
				.append(" TEXT,").append(PagesColumns.FANS_COUNT)
				
				.append(" TEXT,").append(PagesColumns.IS_CHECKED)
				
				.append(" TEXT,").append(PagesColumns.CLASSIFICATION)
				.append(" TEXT,").append(PagesColumns.IS_FAN)
				.append(" TEXT,").append(PagesColumns.SUGGEST_COLUMN_TEXT_1)
				.append(" TEXT,").append(PagesColumns.SUGGEST_COLUMN_QUERY)
				.append(" TEXT").append(");");

		return builder.toString();
	}
	
	private static PageModel instance = null;
	
	/**
	 * Creates the one instance bound to "pages" on the first call.
	 */
	public static PageModel getInstance() {
		if(null == instance) {
			instance = new PageModel("pages");
		}
		
		return instance;
	}
}
