package com.meltavex.camera.android.network.talk.db.orm;

import com.meltavex.camera.android.network.talk.db.orm.annotation.Column;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Table;
import com.meltavex.camera.android.network.talk.db.orm.serializer.TypeSerializer;
import com.meltavex.camera.android.network.talk.db.orm.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Table name and columns of one model class, read from its {@link Table} and {@link Column}
 * annotations. Every table also has the key column "Id".
 */
public final class TableInfo {
	public static final String ID_NAME = "Id";

	private final Class<? extends Model> mType;
	private final String mTableName;
	private final LinkedHashMap<Field, String> mColumnNames = new LinkedHashMap<Field, String>();

	public TableInfo(Class<? extends Model> type) {
		mType = type;
		Table table = type.getAnnotation(Table.class);
		mTableName = table != null ? table.value() : type.getSimpleName();
		for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class) && !Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					mColumnNames.put(field, field.getAnnotation(Column.class).value());
				}
			}
		}
	}

	public Class<? extends Model> getType() {
		return mType;
	}

	public String getTableName() {
		return mTableName;
	}

	public Collection<Field> getFields() {
		return mColumnNames.keySet();
	}

	public String getColumnName(Field field) {
		return mColumnNames.get(field);
	}

	public String createTableSql() {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(mTableName).append(" (")
				.append(ID_NAME).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : getFields()) {
			Column column = field.getAnnotation(Column.class);
			sb.append(", ").append(column.value()).append(' ').append(sqlType(field.getType()));
			if (column.notNull()) {
				sb.append(" NOT NULL");
			}
			if (column.unique()) {
				sb.append(" UNIQUE");
			}
		}
		return sb.append(')').toString();
	}

	private static String sqlType(Class<?> type) {
		TypeSerializer<?, ?> serializer = Cache.getParserForType(type);
		if (serializer != null) {
			type = serializer.getSerializedType();
		}
		if (type == String.class || type == char.class || type == Character.class || type.isEnum()) {
			return "TEXT";
		} else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		} else if (type == byte[].class || type == Byte[].class) {
			return "BLOB";
		} else if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class
				|| ReflectionUtils.isModel(type)) {
			return "INTEGER";
		}
		return "TEXT";
	}
}
