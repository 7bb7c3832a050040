/*
 * Callback pair through which VideoURLLoader reports, per feed, either a fetched video URL or a
 * failure.
 */
package com.meltavex.camera.android.newsfeed.video;

import android.view.View;

public interface VideoURLLoader$OnUrlFetched {
    void onUrlFetched(long feedId, long sourceId, View view, String url, long videoId);
    void onUrlFailed(long feedId); // 请求URL失败
}
