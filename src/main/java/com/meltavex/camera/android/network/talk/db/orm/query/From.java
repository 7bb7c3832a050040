package com.meltavex.camera.android.network.talk.db.orm.query;

import com.meltavex.camera.android.network.talk.db.orm.Cache;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * FROM part of a select or delete; its where clauses are joined with AND and take their values as
 * arguments.
 */
public final class From implements Cloneable {
	private final boolean mSelect;
	private final Class<? extends Model> mType;
	private StringBuilder mWhere = new StringBuilder();
	private String mOrderBy;
	private String mLimit;
	private String mOffset;
	private ArrayList<Object> mArguments = new ArrayList<Object>();

	From(Class<? extends Model> type, boolean select) {
		mType = type;
		mSelect = select;
	}

	public From where(String clause, Object... args) {
		if (mWhere.length() > 0) {
			mWhere.append(" AND ");
		}
		mWhere.append('(').append(clause).append(')');
		Collections.addAll(mArguments, args);
		return this;
	}

	public From orderBy(String orderBy) {
		mOrderBy = orderBy;
		return this;
	}

	public From limit(int limit) {
		mLimit = String.valueOf(limit);
		return this;
	}

	public From offset(int offset) {
		mOffset = String.valueOf(offset);
		return this;
	}

	public String toSql() {
		StringBuilder sql = new StringBuilder(mSelect ? "SELECT * FROM " : "DELETE FROM ")
				.append(Cache.getTableName(mType));
		if (mWhere.length() > 0) {
			sql.append(" WHERE ").append(mWhere);
		}
		if (mOrderBy != null) {
			sql.append(" ORDER BY ").append(mOrderBy);
		}
		if (mLimit != null) {
			sql.append(" LIMIT ").append(mLimit);
		}
		if (mOffset != null) {
			sql.append(" OFFSET ").append(mOffset);
		}
		return sql.toString();
	}

	public Object[] getArguments() {
		return mArguments.toArray();
	}

	public <T extends Model> List<T> execute() {
		if (mSelect) {
			return (List<T>) SQLiteUtils.rawQuery(mType, toSql(), getArguments());
		}
		SQLiteUtils.execSql(toSql(), getArguments());
		return null;
	}

	/**
	 * Runs the select; with keepOrder false the rows come back in reverse order.
	 */
	public <T extends Model> List<T> execute(boolean keepOrder) {
		List<T> result = execute();
		if (!keepOrder && result != null) {
			Collections.reverse(result);
		}
		return result;
	}

	public <T extends Model> T executeSingle() {
		if (mSelect) {
			limit(1);
			List<T> result = execute();
			return result.isEmpty() ? null : result.get(0);
		}
		execute();
		return null;
	}

	@Override
	public From clone() {
		try {
			From from = (From) super.clone();
			from.mWhere = new StringBuilder(mWhere);
			from.mArguments = new ArrayList<Object>(mArguments);
			return from;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
