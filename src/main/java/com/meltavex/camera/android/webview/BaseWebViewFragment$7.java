/*
 * Broadcast receiver that, on any intent, passes the result of BaseWebViewFragment.access$3600 to
 * the fragment's refresh; the intent's contents are not read.
 */
package com.meltavex.camera.android.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseWebViewFragment$7 extends BroadcastReceiver {
    private BaseWebViewFragment fragment;

    BaseWebViewFragment$7(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.refresh(BaseWebViewFragment.access$3600(this.fragment));
    }
}
