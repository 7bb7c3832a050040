package com.meltavex.camera.android.network.talk.db;

/**
 * Whether a room is kept among the user's common groups.
 */
public enum CommonGroupFlag {
    UNCOMMON, COMMON
}
