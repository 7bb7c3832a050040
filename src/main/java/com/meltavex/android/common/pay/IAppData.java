/*
 * Supplies client and user identity and credentials, which PayManager hands to each executor's
 * prepare step.
 */
package com.meltavex.android.common.pay;

public interface IAppData {
    int getClientType();
    int getPayAppId();
    int getFromId();
    long getUserId();
    String getAccessToken();
    String getSecretKey();
    String getClientInfo();
    String getVersion();
}
