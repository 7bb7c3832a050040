/*
 * Runnable that calls the page's JavaScript function changeBtnState with argument 2 in the
 * fragment's webView through a javascript: URL.
 */
package com.meltavex.camera.android.webview;

class BaseWebViewFragment$RenRenWebViewClient$1 implements Runnable {
    private BaseWebViewFragment$RenRenWebViewClient client;

    BaseWebViewFragment$RenRenWebViewClient$1(BaseWebViewFragment$RenRenWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.fragment.webView.loadUrl("javascript:changeBtnState(2)");
    }
}
