package com.meltavex.camera.android.network.talk.db.orm;

import android.content.Context;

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

	public static void beginTransaction() {
		Cache.openDatabase().beginTransaction();
	}

	public static void endTransaction() {
		Cache.openDatabase().endTransaction();
	}

	public static void setTransactionSuccessful() {
		Cache.openDatabase().setTransactionSuccessful();
	}
}
