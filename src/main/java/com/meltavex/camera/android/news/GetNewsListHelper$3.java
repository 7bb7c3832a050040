/*
 * Callback for the friends-news request: it logs the raw reply, then forwards it to the shared
 * helper as source 3 with skipBroadcast false.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class GetNewsListHelper$3 implements INetResponse {

    private GetNewsListHelper helper;

    GetNewsListHelper$3(final GetNewsListHelper helper) {
        this.helper = helper;
    }

    @Override
    public void response(final INetRequest request, final JsonValue object) {
        Methods.logTrace(null, "friendRequest", "friendsObj = " + object.toJsonString());
        // Source 3 goes to ProcessFriendsNewsDataHelper.
        this.helper.onNewsResponse(request, object, 3, false);
    }
}
