package com.meltavex.camera.android.network.talk.db;

/**
 * Where a message belongs: a one-to-one chat or a group room. Stored by name.
 */
public enum MessageSource {
    SINGLE, GROUP
}
