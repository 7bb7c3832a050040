/*
 * Callback for the request built by buildRewardNewsListRequest. It handles the reply exactly like
 * the source-5 callback. Then, if LocalNewsHelper holds a current news item, it clears the stored
 * news for that item's id, type and sourceId.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class GetNewsListHelper$6 implements INetResponse {

    private GetNewsListHelper helper;

    GetNewsListHelper$6(final GetNewsListHelper helper) {
        this.helper = helper;
    }

    @Override
    public void response(final INetRequest request, final JsonValue object) {
        Methods.logTrace(null, "RewardNews", "req = " + request.getData().toJsonString());
        Methods.logTrace(null, "RewardNews", "getRewardNewsList ：obj" + object.toJsonString());
        this.helper.onNewsResponse(request, object, 5, false);
        Methods.logInfo("dev.tester3", " " + LocalNewsHelper.getInstance().currentNewsItem);
        if (LocalNewsHelper.getInstance().currentNewsItem != null) {
            NewsItem currentNewsItem = LocalNewsHelper.getInstance().currentNewsItem;
            LocalNewsHelper.getInstance().clearNewsForSource(RenrenApplication.getContext(), currentNewsItem.id, currentNewsItem.type, currentNewsItem.sourceId);
            // Resetting the field to null stops a later reply from clearing the same item again.
            LocalNewsHelper.getInstance().currentNewsItem = null;
        }
    }
}
