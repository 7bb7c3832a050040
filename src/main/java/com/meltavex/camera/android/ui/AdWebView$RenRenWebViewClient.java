/*
 * Web view client bound to one AdWebView that logs loading steps and reports results to the view's
 * event listener. onReceivedError sets errorOccurred and calls onLoadError right away. The next
 * onPageFinished then skips the listener and clears the flag. As a result, a finished page is
 * reported only when no error came before it and the view's needFinishCallback is true. Finishing
 * a page also turns automatic image loading back on.
 */
package com.meltavex.camera.android.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavex.camera.android.utils.Methods;

class AdWebView$RenRenWebViewClient extends WebViewClient {
    private AdWebView webView;
    /**
     * Set by onReceivedError; cleared by the next onPageFinished that finds it set or that finds
     * no listener.
     */
    private boolean errorOccurred = false;

    AdWebView$RenRenWebViewClient(AdWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        Methods.logInfo("AdWebView", new StringBuilder().append("AdWebView onLoadResource called... ").append(webView.needFinishCallback).toString());
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if(!view.getSettings().getLoadsImagesAutomatically())
            view.getSettings().setLoadsImagesAutomatically(true);
        Methods.logInfo("AdWebView", new StringBuilder().append("RenRenWebViewClient onPageFinished... ").append(view.getId()).toString());
        Methods.logInfo("AdWebView", new StringBuilder().append("needFinishCallback... ").append(webView.needFinishCallback).toString());
        Methods.logInfo("AdWebView", new StringBuilder().append("url... ").append(url).toString());
        // Example: an error followed by a finish takes the else branch, which clears the flag and
        // sends no callback. The next clean load reaches onPageFinished on the listener if
        // needFinishCallback is true.
        if(webView.mOnAdWebViewCloseListener != null && !errorOccurred) {
            if(webView.needFinishCallback)
                webView.mOnAdWebViewCloseListener.onPageFinished(url);
        } else {
            errorOccurred = false;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Methods.logInfo("AdWebView", new StringBuilder().append("AdWebView onReceivedError called... ").toString());
        errorOccurred = true;
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Sent for each error, whatever the value of needFinishCallback.
        if(webView.mOnAdWebViewCloseListener != null)
            webView.mOnAdWebViewCloseListener.onLoadError();
    }

}
