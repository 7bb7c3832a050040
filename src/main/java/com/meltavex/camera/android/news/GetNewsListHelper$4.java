/*
 * Callback for the LBS group request; it forwards each reply to the shared helper as source 4 with
 * skipBroadcast false.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class GetNewsListHelper$4 implements INetResponse {

    private GetNewsListHelper helper;

    GetNewsListHelper$4(final GetNewsListHelper helper) {
        this.helper = helper;
    }

    @Override
    public void response(final INetRequest request, final JsonValue object) {
        // Source 4 goes to ProcessLbsGroupNewsDataHelper.
        this.helper.onNewsResponse(request, object, 4, false);
    }
}
