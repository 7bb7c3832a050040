package com.meltavex.camera.android.network.talk.db;

public enum MessageStatus {
    SEND_ING, SEND_SUCCESS, SEND_FAILED
}
