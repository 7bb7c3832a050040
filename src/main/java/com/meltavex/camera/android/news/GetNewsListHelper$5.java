/*
 * Callback for the request built by buildRewardNewsRequest: it logs the request data and the raw
 * reply, then forwards the reply to the shared helper as source 5.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class GetNewsListHelper$5 implements INetResponse {

    private GetNewsListHelper helper;

    GetNewsListHelper$5(final GetNewsListHelper helper) {
        this.helper = helper;
    }

    @Override
    public void response(final INetRequest request, final JsonValue object) {
        Methods.logTrace(null, "RewardNews", "req = " + request.getData().toJsonString());
        Methods.logTrace(null, "RewardNews", "getRewardNewsList ：obj" + object.toJsonString());
        // Source 5 hands the object to ProcessRewardNewsHelper.processRewardNews.
        this.helper.onNewsResponse(request, object, 5, false);
    }
}
