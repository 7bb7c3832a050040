package com.meltavex.camera.android.ui;

import android.widget.Toast;

/**
 * Runnable that shows a long toast using the context of the client's AdWebView; onJsAlert posts it
 * through that view.
 */
class AdWebView$RenRenWebChromeClient$1 implements Runnable {
    AdWebView$RenRenWebChromeClient$1(AdWebView$RenRenWebChromeClient client) {
        this.client = client;
    }

    private AdWebView$RenRenWebChromeClient client;
    
    @Override
    public void run() {
        Toast.makeText(client.webView.getContext(), "message", Toast.LENGTH_LONG).show();
    }
}
