/*
 * Callback for the general news request; it forwards each reply to the shared helper tagged as
 * source 1.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class GetNewsListHelper$1 implements INetResponse {

    private GetNewsListHelper helper;

    private boolean skipBroadcast;

    GetNewsListHelper$1(final GetNewsListHelper helper, final boolean skipBroadcast) {
        this.helper = helper;
        this.skipBroadcast = skipBroadcast;
    }

    @Override
    public void response(final INetRequest request, final JsonValue object) {
        // Source 1 routes the parsed object to ProcessUGCNewsHelper.processNewsList.
        this.helper.onNewsResponse(request, object, 1, this.skipBroadcast);
    }
}
