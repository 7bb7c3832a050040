package com.meltavex.camera.android.network.talk.db.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltavex.camera.android.network.talk.db.orm.query.Select;
import com.meltavex.camera.android.network.talk.db.orm.serializer.TypeSerializer;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.network.talk.db.orm.util.ReflectionUtils;
import com.meltavex.camera.android.network.talk.db.orm.util.SQLiteUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of the table named by the class's Table annotation; its Column fields are the columns.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Model implements Cloneable, Serializable {
	private static final long serialVersionUID = 1L;

	private Long mId = null;

	/** Not serialized: looked up again after a model is read back from a Bundle or Intent. */
	private transient TableInfo mTableInfo;

	/** Classes whose onCreate has run: it runs once a class, with its first model (PublicAccount's reads its rows). */
	private static final java.util.Set<Class<?>> CREATED = java.util.Collections.synchronizedSet(new java.util.HashSet<Class<?>>());

	public Model() {
		mTableInfo = Cache.getTableInfo(getClass());
		if (CREATED.add(getClass())) {
			onCreate();
		}
	}

	private TableInfo tableInfo() {
		if (mTableInfo == null) {
			mTableInfo = Cache.getTableInfo(getClass());
		}
		return mTableInfo;
	}

	protected void onCreate() {
	}

	public final Long getId() {
		return mId;
	}

	public final void setId(Long id) {
		mId = id;
	}

	/**
	 * False keeps save() from inserting a new row.
	 */
	public boolean needInsert() {
		return true;
	}

	public void onBeginSave(boolean insert) {
	}

	public void onAfterSave(boolean insert) {
	}

	public void onQueryFinish() {
	}

	public final void delete() {
		Cache.openDatabase().delete(tableInfo().getTableName(), TableInfo.ID_NAME + "=?", new String[]{String.valueOf(mId)});
	}

	public final void save() {
		final boolean insert = mId == null;
		if (insert && !needInsert()) {
			return;
		}
		onBeginSave(insert);

		final SQLiteDatabase db = Cache.openDatabase();
		final ContentValues values = new ContentValues();
		for (Field field : tableInfo().getFields()) {
			String name = tableInfo().getColumnName(field);
			Object value;
			try {
				value = field.get(this);
			} catch (IllegalAccessException e) {
				Log.e(e.getClass().getName(), e);
				continue;
			}
			TypeSerializer serializer = Cache.getParserForType(field.getType());
			if (serializer != null && value != null) {
				value = serializer.serialize(value);
			}
			value = SQLiteUtils.toSqlValue(value);
			if (value == null) {
				values.putNull(name);
			} else if (value instanceof Integer) {
				values.put(name, (Integer) value);
			} else if (value instanceof Long) {
				values.put(name, (Long) value);
			} else if (value instanceof Short) {
				values.put(name, (Short) value);
			} else if (value instanceof Byte) {
				values.put(name, (Byte) value);
			} else if (value instanceof Float) {
				values.put(name, (Float) value);
			} else if (value instanceof Double) {
				values.put(name, (Double) value);
			} else if (value instanceof byte[]) {
				values.put(name, (byte[]) value);
			} else {
				values.put(name, value.toString());
			}
		}

		if (insert) {
			long id = db.insert(tableInfo().getTableName(), null, values);
			mId = id == -1 ? null : id;
		} else {
			db.update(tableInfo().getTableName(), values, TableInfo.ID_NAME + "=" + mId, null);
		}
		onAfterSave(insert);
	}

	/**
	 * Reads this row again from the table.
	 */
	public final void reload() {
		if (mId == null) {
			return;
		}
		Cursor cursor = Cache.openDatabase().rawQuery("SELECT * FROM " + tableInfo().getTableName() + " WHERE "
				+ TableInfo.ID_NAME + "=?", new String[]{String.valueOf(mId)});
		try {
			if (cursor.moveToFirst()) {
				loadFromCursor(cursor);
			}
		} finally {
			cursor.close();
		}
	}

	public final void loadFromCursor(Cursor cursor) {
		mId = cursor.getLong(cursor.getColumnIndex(TableInfo.ID_NAME));
		for (Field field : tableInfo().getFields()) {
			int index = cursor.getColumnIndex(tableInfo().getColumnName(field));
			if (index < 0 || cursor.isNull(index)) {
				if (index >= 0 && !field.getType().isPrimitive()) {
					setField(field, null);
				}
				continue;
			}
			Class<?> type = field.getType();
			TypeSerializer serializer = Cache.getParserForType(type);
			if (serializer != null) {
				type = serializer.getSerializedType();
			}
			Object value;
			try {
				if (type == Integer.class || type == int.class) {
					value = cursor.getInt(index);
				} else if (type == Long.class || type == long.class) {
					value = cursor.getLong(index);
				} else if (type == Short.class || type == short.class) {
					value = cursor.getShort(index);
				} else if (type == Byte.class || type == byte.class) {
					value = (byte) cursor.getInt(index);
				} else if (type == Boolean.class || type == boolean.class) {
					value = cursor.getInt(index) != 0;
				} else if (type == Float.class || type == float.class) {
					value = cursor.getFloat(index);
				} else if (type == Double.class || type == double.class) {
					value = cursor.getDouble(index);
				} else if (type == Character.class || type == char.class) {
					value = cursor.getString(index).charAt(0);
				} else if (type == byte[].class) {
					value = cursor.getBlob(index);
				} else if (type.isEnum()) {
					value = Enum.valueOf((Class<Enum>) type, cursor.getString(index));
				} else if (ReflectionUtils.isModel(type)) {
					value = load((Class<? extends Model>) type, cursor.getLong(index));
				} else {
					value = cursor.getString(index);
				}
				if (serializer != null) {
					value = serializer.deserialize(value);
				}
			} catch (RuntimeException e) {
				Log.e("Failed to read column " + tableInfo().getColumnName(field), e);
				continue;
			}
			setField(field, value);
		}
		onQueryFinish();
	}

	private void setField(Field field, Object value) {
		try {
			field.set(this, value);
		} catch (IllegalAccessException e) {
			Log.e(e.getClass().getName(), e);
		}
	}

	public static <T extends Model> T load(Class<T> type, long id) {
		return new Select().from(type).where(TableInfo.ID_NAME + "=?", id).executeSingle();
	}

	public static <T extends Model> T load(Class<T> type, String where, Object... args) {
		return new Select().from(type).where(where, args).executeSingle();
	}

	public static <T extends Model> List<T> all(Class<T> type) {
		return new Select().from(type).execute();
	}

	/**
	 * Saves every model in one transaction.
	 */
	public static void transactionSave(List<? extends Model> models) {
		ActiveAndroid.beginTransaction();
		try {
			for (Model model : models) {
				model.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	/**
	 * The rows of type whose column foreignKey refers to this row.
	 */
	protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
		return new Select().from(type).where(Cache.getTableName(type) + "." + foreignKey + "=?", getId()).execute();
	}

	public static <T extends Model> List<T> processCursor(Class<? extends Model> type, Cursor cursor) {
		List<T> entities = new ArrayList<T>();
		try {
			if (cursor.moveToFirst()) {
				do {
					Model entity = type.newInstance();
					entity.loadFromCursor(cursor);
					entities.add((T) entity);
				} while (cursor.moveToNext());
			}
		} catch (InstantiationException e) {
			Log.e("Failed to process cursor.", e);
		} catch (IllegalAccessException e) {
			Log.e("Failed to process cursor.", e);
		}
		return entities;
	}

	@Override
	public String toString() {
		return tableInfo().getTableName() + "@" + getId();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (mId == null || !(obj instanceof Model)) {
			return false;
		}
		Model other = (Model) obj;
		return mId.equals(other.mId) && tableInfo().getTableName().equals(other.tableInfo().getTableName());
	}

	@Override
	public int hashCode() {
		return mId == null ? super.hashCode() : tableInfo().getTableName().hashCode() * 31 + mId.hashCode();
	}
}
