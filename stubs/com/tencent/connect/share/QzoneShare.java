// Stand-in for the QQ SDK's QzoneShare: shares to QZone; with no QQ it answers an error.
package com.tencent.connect.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class QzoneShare {
    public QzoneShare(QQToken token) {
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(QQToken.notInstalled());
    }
}
