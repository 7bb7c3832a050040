package com.meltavex.camera.android.live;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last room list shown in the hot list and the id of the room being watched, for the
 * room screens that move between rooms of that list.
 */
public enum LiveRoomListDataSaver {
    INSTANCE;

    final List<Object> cache = new ArrayList<Object>();
    long currentRoomId = -1;

    public final void saveItems(List<Object> items) {
        cache.clear();
        cache.addAll(items);
    }

    public final void saveCurrentRoomId(long roomId) {
        currentRoomId = roomId;
    }
}
