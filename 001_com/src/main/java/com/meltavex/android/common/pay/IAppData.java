package com.meltavex.android.common.pay;

/**
 * Session and client identity data that executors receive in prepare().
 */
public interface IAppData {
    String getUserId();
    String getSessionKey();
    int getAppType();
    int getAppId();
    String getVersion();
    String getToken();
    int getChannelId();
    long getTimestamp();
}
