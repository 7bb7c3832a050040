// Stand-in for the QQ SDK's QQShare: shares to a QQ chat; with no QQ it answers an error.
package com.tencent.connect.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class QQShare {
    public QQShare(QQToken token) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(QQToken.notInstalled());
    }
}
