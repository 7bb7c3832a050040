/*
 * Receives the video info reply for the video activity and posts its handling, as a
 * VideoWebViewActivity$1$1, onto the UI thread, so view and field updates run there whatever
 * thread delivers the response.
 */
package com.meltavex.camera.android.webview;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class VideoWebViewActivity$1 implements INetResponse {
    final VideoWebViewActivity activity;

    VideoWebViewActivity$1(VideoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(INetRequest request, JsonValue jsonValue) {
        this.activity.runOnUiThread(new VideoWebViewActivity$1$1(this, jsonValue, request));
    }
}
