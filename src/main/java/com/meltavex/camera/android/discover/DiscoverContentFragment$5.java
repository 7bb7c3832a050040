/*
 * Handles the feed response for refreshes, load-more and category switches. On success it parses
 * the items into feedList, hides the overlay and redraws the list. It caches the raw JSON under
 * the user id only for a plain refresh. On failure it may fall back to that cache.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class DiscoverContentFragment$5 implements INetResponse{
    private DiscoverContentFragment fragment;

    DiscoverContentFragment$5(DiscoverContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject object = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, object)) {
            fragment.parseFeedList(object);
            fragment.hideOverlay();
            fragment.refreshIfVisible();
            fragment.refreshFeedView();
            // Load-more pages and category-switch results are not written to the cache.
            if (!fragment.loadingMore && !fragment.categoryChanged) {
                JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.discoverContent,
                        String.valueOf(Variables.user_id), object);
            }
        } else {
            // fall back to the cache unless loading more or refreshing
            if (!fragment.loadingMore && !fragment.refreshing) {
                fragment.loadCachedFeed();
            }
            fragment.hideOverlay();
            fragment.refreshFeedView();
        }
    }
}
