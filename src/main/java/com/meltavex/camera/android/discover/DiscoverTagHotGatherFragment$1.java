/*
 * Network callback for the hot-topic request built in loadData; it passes the JSON reply to the
 * fragment's shared handleResponse with type "hot" and the refresh flag captured when the request
 * was made.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class DiscoverTagHotGatherFragment$1 implements INetResponse {
    private DiscoverTagHotGatherFragment fragment;
    private boolean isRefresh;

    DiscoverTagHotGatherFragment$1(DiscoverTagHotGatherFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        fragment.handleResponse(iNetRequest, jsonValue, isRefresh, "hot");
    }
}
