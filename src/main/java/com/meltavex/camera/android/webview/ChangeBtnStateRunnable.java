/*
 * Runs the page's changeBtnState(2) script by loading a javascript: URL into the web view it
 * reaches through the client's fragment.
 */
package com.meltavex.camera.android.webview;

class ChangeBtnStateRunnable implements Runnable {

    private BaseWebViewFragment$RenRenWebViewClient viewClient;

    public ChangeBtnStateRunnable(BaseWebViewFragment$RenRenWebViewClient renRenWebViewClient) {
        viewClient = renRenWebViewClient;
    }

    @Override
    public void run() {
        viewClient.fragment.webView.loadUrl("javascript:" + "changeBtnState(2)");
    }
}
