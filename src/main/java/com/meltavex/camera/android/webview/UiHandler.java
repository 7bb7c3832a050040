/*
 * Handler for the web view fragment; handleMessage receives the messages sent to it.
 */
package com.meltavex.camera.android.webview;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {
	
	private BaseWebViewFragment fragment;
	
	UiHandler(BaseWebViewFragment theme){
	}
	
    @Override
    public void handleMessage(Message msg) {

    }
}
