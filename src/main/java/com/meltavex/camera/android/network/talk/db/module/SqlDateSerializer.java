/*
 * Converts java.sql.Date values to and from epoch milliseconds stored as a long column, passing
 * null through unchanged both ways. deserialize expects a Long, so 0L becomes the epoch instant.
 */
package com.meltavex.camera.android.network.talk.db.module;

import com.meltavex.camera.android.network.talk.db.orm.serializer.TypeSerializer;

import java.sql.Date;

public final class SqlDateSerializer extends TypeSerializer {
    public final java.sql.Date deserialize(Object obj) {
        return obj == null ? null : new java.sql.Date(((Long) obj).longValue());
    }

    public final Class<?> getDeserializedType() {
        return java.sql.Date.class;
    }

    public final Class<?> getSerializedType() {
        return Long.TYPE;
    }

    public final Long serialize(Object obj) {
        return obj == null ? null : Long.valueOf(((java.sql.Date) obj).getTime());
    }
}
