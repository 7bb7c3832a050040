/*
 * Chrome client bound to one AdWebView. onJsAlert posts a toast through the view and then leaves
 * the alert to the default handling; onProgressChanged reads the view's loading bar and defers to
 * the superclass.
 */
package com.meltavex.camera.android.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdWebView$RenRenWebChromeClient extends WebChromeClient {

    final AdWebView webView;
    
    AdWebView$RenRenWebChromeClient(AdWebView webView) {
        super();
        this.webView = webView;
    }

    @Override  
    public boolean onJsAlert(WebView view, String url, String message,
            final JsResult result)  
    {  
        // Posting through the view runs the toast on the UI thread after this callback returns.
        webView.post(new AdWebView$RenRenWebChromeClient$1(this));
      return super.onJsAlert(view, url, message, result);  
    }  
      
    @Override  
    public void onProgressChanged(WebView view, int progress) {  
        if(webView.loadingBar != null) {
            AdWebView$CloseLoadingBar bar = webView.loadingBar;
        }
        super.onProgressChanged(view, progress);
        
    }  
}
