package com.meltavex.camera.android.network.talk.db.orm;

/**
 * ordinal() returns 0, 1 and 2 following declaration order.
 */
public enum ChatAtType {
    NO_AT,
    AT_PART,
    AT_ALL;
}
