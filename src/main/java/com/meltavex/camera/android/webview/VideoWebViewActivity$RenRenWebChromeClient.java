/*
 * Passes WebView page events to the video activity: progress changes reach only the base client,
 * and each received page title replaces the activity's title text.
 */
package com.meltavex.camera.android.webview;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class VideoWebViewActivity$RenRenWebChromeClient extends WebChromeClient {
    private VideoWebViewActivity activity;

    public VideoWebViewActivity$RenRenWebChromeClient(VideoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        new StringBuilder("newProgress:").append(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Null or empty titles are ignored, so the current title text stays.
        if (!TextUtils.isEmpty(title)) {
            this.activity.titleView.setText(title);
        }
    }
}
