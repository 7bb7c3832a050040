/*
 * Stores a Calendar as its epoch milliseconds in a Long column and rebuilds a Calendar from that
 * number when reading.
 */
package com.meltavex.camera.android.network.talk.db.module;

import com.meltavex.camera.android.network.talk.db.orm.serializer.TypeSerializer;

import java.util.Calendar;

public final class CalendarSerializer extends TypeSerializer<Long, Calendar> {
    /**
     * Builds a Calendar in the device's default time zone and locale, then moves it to the stored
     * instant; a null millis fails on unboxing with NullPointerException.
     */
    @Override
    public final Calendar deserialize(Long millis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(millis);
        return instance;
    }

    @Override
    public final Class<Calendar> getDeserializedType() {
        return Calendar.class;
    }

    @Override
    public final Class<Long> getSerializedType() {
        return Long.class;
    }

    @Override
    public final Long serialize(Calendar calendar) {
        return calendar.getTimeInMillis();
    }
}
