package com.meltavex.camera.android.network.talk.db.orm.query;

import com.meltavex.camera.android.network.talk.db.orm.Cache;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * SET and WHERE parts of an update; values are passed as arguments.
 */
public final class Set {
	private final Class<? extends Model> mType;
	private final String mSet;
	private final StringBuilder mWhere = new StringBuilder();
	private final ArrayList<Object> mSetArguments = new ArrayList<Object>();
	private final ArrayList<Object> mWhereArguments = new ArrayList<Object>();

	Set(Class<? extends Model> type, String set, Object... args) {
		mType = type;
		mSet = set;
		Collections.addAll(mSetArguments, args);
	}

	public Set where(String where, Object... args) {
		if (mWhere.length() > 0) {
			mWhere.append(" AND ");
		}
		mWhere.append('(').append(where).append(')');
		Collections.addAll(mWhereArguments, args);
		return this;
	}

	public String toSql() {
		String sql = "UPDATE " + Cache.getTableName(mType) + " SET " + mSet;
		return mWhere.length() > 0 ? sql + " WHERE " + mWhere : sql;
	}

	public void execute() {
		ArrayList<Object> args = new ArrayList<Object>(mSetArguments);
		args.addAll(mWhereArguments);
		SQLiteUtils.execSql(toSql(), args.toArray());
	}
}
