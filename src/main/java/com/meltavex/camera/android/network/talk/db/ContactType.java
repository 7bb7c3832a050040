package com.meltavex.camera.android.network.talk.db;

public enum ContactType {
    COMMON_CONTACT, PUBLIC_ACCOUNT
}
