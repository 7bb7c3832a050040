/*
 * Click listener for the title bar's close view: a click finishes the video activity, which also
 * sets its finished flag.
 */
package com.meltavex.camera.android.webview;

import android.view.View;

class VideoWebViewActivity$2 implements View.OnClickListener {
    private VideoWebViewActivity activity;

    VideoWebViewActivity$2(VideoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
