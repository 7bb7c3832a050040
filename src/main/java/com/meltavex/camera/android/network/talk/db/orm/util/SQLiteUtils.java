package com.meltavex.camera.android.network.talk.db.orm.util;

import android.database.Cursor;

import com.meltavex.camera.android.network.talk.db.orm.Cache;
import com.meltavex.camera.android.network.talk.db.orm.Model;

import java.util.List;

public final class SQLiteUtils {
	private SQLiteUtils() {
	}

	public static void execSql(String sql) {
		Cache.openDatabase().execSQL(sql);
	}

	public static void execSql(String sql, Object... bindArgs) {
		Cache.openDatabase().execSQL(sql, toArgs(bindArgs));
	}

	public static Cursor querySql(String sql, Object... selectionArgs) {
		return Cache.openDatabase().rawQuery(sql, toStringArgs(selectionArgs));
	}

	public static <T extends Model> List<T> rawQuery(Class<T> type, String sql, Object... selectionArgs) {
		Cursor cursor = querySql(sql, selectionArgs);
		try {
			return Model.processCursor(type, cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * The value a query argument or column holds: a model's Id, an enum's name, 1/0 for booleans.
	 */
	public static Object toSqlValue(Object value) {
		if (value instanceof Model) {
			return ((Model) value).getId();
		} else if (value instanceof Enum) {
			return ((Enum<?>) value).name();
		} else if (value instanceof Boolean) {
			return ((Boolean) value) ? 1 : 0;
		} else if (value instanceof Character) {
			return value.toString();
		}
		return value;
	}

	public static Object[] toArgs(Object[] args) {
		if (args == null) {
			return new Object[0];
		}
		Object[] result = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			result[i] = toSqlValue(args[i]);
		}
		return result;
	}

	public static String[] toStringArgs(Object[] args) {
		if (args == null || args.length == 0) {
			return null;
		}
		String[] result = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			Object value = toSqlValue(args[i]);
			result[i] = value == null ? null : value.toString();
		}
		return result;
	}
}
