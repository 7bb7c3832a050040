package com.meltavex.camera.android.network.talk.db.orm.query;

import com.meltavex.camera.android.network.talk.db.orm.Model;

public final class Select {
	public From from(Class<? extends Model> table) {
		return new From(table, true);
	}
}
