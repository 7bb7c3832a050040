/*
 * Converts java.util.Date values to and from epoch milliseconds stored as a long column. null maps
 * to null each way, and serialize(new Date(1000L)) yields 1000L.
 */
package com.meltavex.camera.android.network.talk.db.module;

import com.meltavex.camera.android.network.talk.db.orm.serializer.TypeSerializer;

import java.util.Date;

public final class UtilDateSerializer extends TypeSerializer {
    public final Date deserialize(Object obj) {
        return obj == null ? null : new Date(((Long) obj).longValue());
    }

    public final Class<?> getDeserializedType() {
        return Date.class;
    }

    public final Class<?> getSerializedType() {
        return Long.TYPE;
    }

    public final Long serialize(Object obj) {
        return obj == null ? null : Long.valueOf(((Date) obj).getTime());
    }
}
