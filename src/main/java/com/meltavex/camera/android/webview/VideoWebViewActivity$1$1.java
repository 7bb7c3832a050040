/*
 * Handles a video info reply on the UI thread and decides how the video is shown. It reads
 * html5_url and mp4_url from the JSON object and writes html5Url back into the owning activity,
 * where onResume later reads it. If mp4_url contains .mp4, the native player opens and the
 * activity closes. Otherwise the web view loads a url chosen from the activity's request, HTML5 or
 * video url. If none of these can be loaded, the activity finishes.
 */
package com.meltavex.camera.android.webview;

import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.video.RMediaPlayer;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class VideoWebViewActivity$1$1 implements Runnable {
    private INetRequest request;
    private JsonValue value;
    private VideoWebViewActivity$1 listener;

    VideoWebViewActivity$1$1(VideoWebViewActivity$1 listener, JsonValue jsonValue, INetRequest iNetRequest) {
        this.listener = listener;
        this.value = jsonValue;
        this.request = iNetRequest;
    }

    @Override
    public void run() {
        // Replies that arrive after finish() set the flag are dropped, as is any payload that is
        // not a JsonObject, including null.
        if (this.listener.activity.finished || !(this.value instanceof JsonObject)) {
            return;
        }
        JsonObject jsonObject = (JsonObject) this.value;
        if (Methods.noError(this.request, jsonObject)) {
            new StringBuilder("response").append(jsonObject.toJsonString());
        }
        // html5Url is stored before the mp4 check and whatever noError returned.
        this.listener.activity.html5Url = jsonObject.getString("html5_url");
        String mp4Url = jsonObject.getString("mp4_url");
        new StringBuilder("html5_url:").append(this.listener.activity.html5Url).append(", mp4_url:").append(mp4Url);
        if (TextUtils.isEmpty(mp4Url) || !mp4Url.contains(".mp4")) {
            // A .swf video url is handed to the web view, preferring the request url, then the
            // HTML5 url, then the .swf url itself; the null check covers a web view already
            // released in onDestroy.
            if (!TextUtils.isEmpty(this.listener.activity.mVideoUrl) && this.listener.activity.mVideoUrl.contains(".swf") && this.listener.activity.webView != null) {
                new StringBuilder("mVideoUrl is swf: ").append(this.listener.activity.mVideoUrl);
                String urlToLoad = this.listener.activity.mVideoUrl;
                if (!TextUtils.isEmpty(this.listener.activity.mRequestUrl)) {
                    new StringBuilder("load mRequestUrl:").append(this.listener.activity.mRequestUrl);
                    this.listener.activity.webView.loadUrl(this.listener.activity.mRequestUrl);
                    this.listener.activity.webView.requestFocus();
                    return;
                } else if (!TextUtils.isEmpty(this.listener.activity.html5Url)) {
                    new StringBuilder("load mHtml5Url:").append(this.listener.activity.html5Url);
                    this.listener.activity.webView.loadUrl(this.listener.activity.html5Url);
                    return;
                } else {
                    new StringBuilder("load mVideoUrl:").append(this.listener.activity.mVideoUrl);
                    this.listener.activity.webView.loadUrl(this.listener.activity.mVideoUrl);
                    return;
                }
            } else if (!TextUtils.isEmpty(this.listener.activity.html5Url)) {
                if (this.listener.activity.webView != null) {
                    new StringBuilder("load mHtml5Url: ").append(this.listener.activity.html5Url);
                    this.listener.activity.webView.loadUrl(this.listener.activity.html5Url);
                    return;
                }
                return;
            } else {
                // No loadable url remains, so the screen closes instead of staying blank.
                this.listener.activity.finish();
                return;
            }
        }
        new StringBuilder("load mp4 video: ").append(mp4Url);
        RMediaPlayer.launch(this.listener.activity, mp4Url);
        this.listener.activity.finishWithoutHooks(false);
    }
}
