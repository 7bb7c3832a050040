/*
 * Names the columns of the emoticon table and builds the CREATE TABLE statement that EmotionDb
 * runs.
 */
package com.meltavex.camera.android.ui.emotion.common;

public class EmotionColunms {
	// 主键
	private static String _ID = "_id";
	// 表名
	private static String tableName = "emotions";
	// 表情大小
	private static String SIZE = "size";
	// 图片流
	private static String IMG = "img";
	// 表情字符串
	private static String EMOTION = "emotion";
	// 表情的本地地址
	private static String _DATA = "_data";
	// 表情的时间戳
	private static String TIME = "time";
	// 表情的网络地址
	private static String URL = "url";
	/**
	 * The UNIQUE ON CONFLICT REPLACE on emotion means inserting an existing emotion string
	 * replaces its row, so saving one id twice leaves a single row.
	 */
	public static String createTableSql = "" + "CREATE TABLE IF NOT EXISTS " + tableName + " " + "(" + _ID + " INTEGER" + " PRIMARY KEY autoincrement," + URL + " TEXT," + EMOTION + " TEXT"
			+ "  UNIQUE ON CONFLICT REPLACE" + "," + IMG + " BLOB" + "," + SIZE + " INTEGER" + "," + _DATA + " TEXT" + "," + TIME + " LONG" + ");";
}
