/*
 * Handler subclass built with a fragment argument; handleMessage takes no action for any message
 * it receives.
 */
package com.meltavex.camera.android.webview;

import android.os.Handler;
import android.os.Message;

class BaseWebViewFragment$4 extends Handler {
    private BaseWebViewFragment fragment;

    BaseWebViewFragment$4(BaseWebViewFragment fragment) {
    }

    @Override
    public void handleMessage(Message message) {
    }
}
