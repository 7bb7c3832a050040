// Stand-in for the QQ SDK's UserInfo: asks QQ for the signed-in user's profile; with no QQ it answers an error.
package com.tencent.connect;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    public UserInfo(QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(QQToken.notInstalled());
    }
}
