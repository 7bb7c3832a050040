/*
 * Callback for the notify-news request; it forwards each reply to the shared helper tagged as
 * source 2.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class GetNewsListHelper$2 implements INetResponse {

    private GetNewsListHelper helper;

    private boolean skipBroadcast;

    GetNewsListHelper$2(final GetNewsListHelper helper, final boolean skipBroadcast) {
        this.helper = helper;
        this.skipBroadcast = skipBroadcast;
    }

    @Override
    public void response(INetRequest request, final JsonValue object) {
        // Source 2 sends the parsed object to ProcessUGCNewsHelper.processNotifyNews;
        // skipBroadcast also decides whether the news list is broadcast.
        this.helper.onNewsResponse(request, object, 2, this.skipBroadcast);
    }
}
