package com.meltavex.camera.android.network.talk.db.orm.query;

import com.meltavex.camera.android.network.talk.db.orm.Model;

public final class Update {
	private final Class<? extends Model> mType;

	public Update(Class<? extends Model> table) {
		mType = table;
	}

	public Set set(String set, Object... args) {
		return new Set(mType, set, args);
	}
}
