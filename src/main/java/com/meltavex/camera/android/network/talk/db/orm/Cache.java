package com.meltavex.camera.android.network.talk.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltavex.camera.android.network.talk.db.orm.serializer.TypeSerializer;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the open database, the registered model classes and the type serializers.
 */
public final class Cache {
	private static final int DATABASE_VERSION = 1;

	private static Context sContext;
	private static DatabaseHelper sDatabaseHelper;
	private static final HashMap<Class<?>, TableInfo> sTableInfos = new HashMap<Class<?>, TableInfo>();
	private static final List<Class<? extends Model>> sModels = new ArrayList<Class<? extends Model>>();
	private static final List<TypeSerializer<?, ?>> sSerializers = new ArrayList<TypeSerializer<?, ?>>();
	private static boolean sIsInitialized = false;

	private Cache() {
	}

	/**
	 * Opens (and creates) the database dbName with one table per model class.
	 */
	public static synchronized void initialize(Context context, String dbName, List<Class<? extends Model>> models,
			List<? extends TypeSerializer<?, ?>> serializers) {
		if (sIsInitialized) {
			Log.v("ActiveAndroid already initialized.");
			return;
		}
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		sSerializers.clear();
		sSerializers.addAll(serializers);
		sModels.clear();
		sModels.addAll(models);
		sDatabaseHelper = new DatabaseHelper(sContext, dbName);
		openDatabase();
		sIsInitialized = true;
		Log.v("ActiveAndroid initialized successfully.");
	}

	public static synchronized void dispose() {
		if (sDatabaseHelper != null) {
			sDatabaseHelper.close();
		}
		sDatabaseHelper = null;
		sIsInitialized = false;
		Log.v("ActiveAndroid disposed. Call initialize to use library.");
	}

	public static synchronized SQLiteDatabase openDatabase() {
		if (sDatabaseHelper == null) {
			throw new IllegalStateException("ActiveAndroid is not initialized");
		}
		return sDatabaseHelper.getWritableDatabase();
	}

	public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
		TableInfo info = sTableInfos.get(type);
		if (info == null) {
			info = new TableInfo(type);
			sTableInfos.put(type, info);
		}
		return info;
	}

	public static String getTableName(Class<? extends Model> type) {
		return getTableInfo(type).getTableName();
	}

	public static synchronized TypeSerializer<?, ?> getParserForType(Class<?> type) {
		for (TypeSerializer<?, ?> serializer : sSerializers) {
			if (serializer.getDeserializedType() == type) {
				return serializer;
			}
		}
		for (TypeSerializer<?, ?> serializer : sSerializers) {
			if (serializer.getDeserializedType().isAssignableFrom(type)) {
				return serializer;
			}
		}
		return null;
	}

	private static final class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context, String name) {
			super(context, name, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTables(db);
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
			createTables(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			createTables(db);
		}

		private static void createTables(SQLiteDatabase db) {
			for (Class<? extends Model> model : sModels) {
				db.execSQL(getTableInfo(model).createTableSql());
			}
		}
	}
}
