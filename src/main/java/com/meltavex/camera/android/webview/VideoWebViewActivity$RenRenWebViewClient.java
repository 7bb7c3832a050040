/*
 * Reacts to page events of the video activity's WebView. When a page starts, it sets a placeholder
 * title if none is shown and hides the loading overlay if it is still visible. Links ending in
 * .mp4 or .3gp open in the native player, and the activity closes.
 */
package com.meltavex.camera.android.webview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavex.camera.android.video.RMediaPlayer;

public class VideoWebViewActivity$RenRenWebViewClient extends WebViewClient {
    private VideoWebViewActivity activity;

    public VideoWebViewActivity$RenRenWebViewClient(VideoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (TextUtils.isEmpty(this.activity.titleView.getText())) {
            this.activity.titleView.setText("视频页面加载中");
        }
        // Visibility 0 is VISIBLE and 8 is GONE, so this runs only while the overlay is still
        // visible; orientation 4 is SCREEN_ORIENTATION_SENSOR, letting device rotation choose the
        // orientation.
        if (this.activity.loadingLayout != null && this.activity.loadingLayout.getVisibility() == 0) {
            this.activity.loadingLayout.setVisibility(8);
            this.activity.setRequestedOrientation(4);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        // Direct video files are handed to the media player instead of the web view.
        if (!this.activity.finished && (url.endsWith(".mp4") || url.endsWith(".3gp"))) {
            RMediaPlayer.launch(this.activity, url);
            this.activity.finish();
            result = true;
        }
        return result;
    }
}
