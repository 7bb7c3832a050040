package com.meltavex.camera.android.network.talk.db;

public enum MessageDirection {
    SEND_TO_SERVER, RECV_FROM_SERVER
}
