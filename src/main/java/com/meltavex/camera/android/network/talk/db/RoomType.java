/*
 * Lists the two room kinds, DISCUESSION_GROUP and FRESH_MAN_GROUP, as enum constants.
 */
package com.meltavex.camera.android.network.talk.db;

public enum RoomType {
    DISCUESSION_GROUP, FRESH_MAN_GROUP
}
