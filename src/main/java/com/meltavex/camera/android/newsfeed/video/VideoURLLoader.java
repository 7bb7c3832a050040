/*
 * Fetches a playable video URL from the server for one feed item and hands it to a single
 * listener. requestVideoUrl marks the video id as pending and issues the request through
 * ServiceProvider. The response callback clears that mark before dispatching onUrlFetched or
 * onUrlFailed. isPending lets callers check for an outstanding request. The pending set is shared
 * by the calling code and the callback, so both sides touch it only while holding lock.
 */
package com.meltavex.camera.android.newsfeed.video;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.HashSet;
import java.util.Set;

public class VideoURLLoader {
    /**
     * Single receiver of results. It may be null, in which case results are dropped and the
     * server-error toast is not shown.
     */
    VideoURLLoader$OnUrlFetched urlFetchedListener;

    /**
     * 正在请求URL的视频ID, 防止重复请求
     */
    Set<Long> pendingVideoIds = new HashSet<Long>();
    /**
     * Guards pendingVideoIds, since a HashSet is not synchronized on its own.
     */
    Object lock = new Object();

    public final void setOnUrlFetched(VideoURLLoader$OnUrlFetched listener) {
        this.urlFetchedListener = listener;
    }

    /**
     * 请求某个视频的URL
     * 
     * @param feedId
     * @param sourceId
     * @param view
     * @param videoId
     */
    public final void requestVideoUrl(final long feedId, final long sourceId, final View view, final long videoId) {
        synchronized (this.lock) {
            // Because this is a set, overlapping requests for one id share a single entry, and the
            // first response to arrive clears it.
            this.pendingVideoIds.add(videoId);
        }
        ServiceProvider.getShortVideo(videoId, sourceId, 1, new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue data) {
                JsonObject json = (JsonObject) data;

                // Cleared before the outcome is checked, so the id stops being pending on success,
                // on an empty URL and on an error alike.
                synchronized (VideoURLLoader.this.lock) {
                    VideoURLLoader.this.pendingVideoIds.remove(videoId);
                }

                if (Methods.noError(request, json)) {
                    String url = json.getString("mp4_url");
                    // A successful reply without mp4_url is treated as a failure, and this toast
                    // is shown even when no listener is set.
                    if (TextUtils.isEmpty(url)) {
                        Methods.showToast("视频正在审核", false);
                        if (VideoURLLoader.this.urlFetchedListener != null) {
                            VideoURLLoader.this.urlFetchedListener.onUrlFailed(feedId);
                        }
                    } else {
                        if (VideoURLLoader.this.urlFetchedListener != null) {
                            VideoURLLoader.this.urlFetchedListener.onUrlFetched(feedId, sourceId, view, url, videoId);
                        }
                    }
                } else {
                    if (VideoURLLoader.this.urlFetchedListener != null) {
                        String msg = json.getString("error_msg");
                        // Shows the server's error_msg when present, otherwise a fixed retry
                        // message.
                        Methods.showToast(TextUtils.isEmpty(msg) ? "网络出错，请重试!" : msg, false);
                        VideoURLLoader.this.urlFetchedListener.onUrlFailed(feedId);
                    }
                }
            }

        }, false);
    }

    /**
     * Reads the set under the lock that guards add and remove.
     */
    public final boolean isPending(long videoId) {
        synchronized (this.lock) {
            return this.pendingVideoIds.contains(videoId);
        }
    }
}
