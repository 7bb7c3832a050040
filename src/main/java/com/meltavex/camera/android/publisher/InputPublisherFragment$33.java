/*
 * Broadcast receiver for the third-app share action. It stores the sending app's name and icon URL
 * in SharePublishLinkTheme's static fields and shows the name on the source label.
 */
package com.meltavex.camera.android.publisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InputPublisherFragment$33 extends BroadcastReceiver {
    private InputPublisherFragment fragment;

    InputPublisherFragment$33(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions or a null intent are ignored. The static fields keep their earlier values.
        if (intent != null && "third_app_share_appname_appIcon".equals(intent.getAction())) {
            SharePublishLinkTheme.thirdAppName = intent.getStringExtra("third_share_app_name");
            SharePublishLinkTheme.shareAppUrl = intent.getStringExtra("third_share_app_icon_url");
            this.fragment.views.thirdAppText.setText("来自：" + SharePublishLinkTheme.thirdAppName);
        }
    }
}
