package com.meltavex.camera.android.network.talk.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meltavex.camera.android.network.talk.db.orm.serializer.TypeSerializer;

import java.util.List;

/**
 * Entry point of the ORM: opens the database and runs transactions on it.
 */
public final class ActiveAndroid {
	private ActiveAndroid() {
	}

	public static void initialize(Context context, String dbName, List<Class<? extends Model>> models,
			List<? extends TypeSerializer<?, ?>> serializers) {
		Cache.initialize(context, dbName, models, serializers);
	}

	public static void dispose() {
		Cache.dispose();
	}

	public static SQLiteDatabase getDatabase() {
		return Cache.openDatabase();
	}

	public static void beginTransaction() {
		Cache.openDatabase().beginTransaction();
	}

	public static void endTransaction() {
		Cache.openDatabase().endTransaction();
	}

	public static void setTransactionSuccessful() {
		Cache.openDatabase().setTransactionSuccessful();
	}

	public static boolean inTransaction() {
		return Cache.openDatabase().inTransaction();
	}

	public static void execSQL(String sql, Object... bindArgs) {
		Cache.openDatabase().execSQL(sql, bindArgs);
	}
}
