package com.meltavex.camera.android.network.talk.db.module;

import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Table;

@Table("session")
public final class Session extends Model {
}
