// Stand-in for the QQ SDK's QQToken: the app id and (never granted here) access token of a QQ session.
package com.tencent.connect.auth;

import com.tencent.tauth.UiError;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public static UiError notInstalled() {
        return new UiError(-6, "QQ is not installed", null);
    }
}
