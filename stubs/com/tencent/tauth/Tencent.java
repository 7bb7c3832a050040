// Stand-in for the QQ SDK's Tencent: QQ sign-in; here QQ is never installed, so sign-in answers with an error.
package com.tencent.tauth;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public int login(Fragment fragment, String scope, IUiListener listener) {
        listener.onError(QQToken.notInstalled());
        return -1;
    }
}
