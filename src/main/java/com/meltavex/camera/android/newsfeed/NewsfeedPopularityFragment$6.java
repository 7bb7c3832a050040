/*
 * Handles the popularity-list response for both the first page and later pages. On success it
 * parses items into the fragment, hides the overlay and posts the UI update. Unless it is loading
 * more, it then caches the raw response under the current user id. On failure it loads the cache
 * only when neither busy flag is set. It still hides the overlay and updates the UI, so the pull
 * indicators stop either way.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewsfeedPopularityFragment$6 implements INetResponse {
    private NewsfeedPopularityFragment fragment;

    NewsfeedPopularityFragment$6(final NewsfeedPopularityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(final INetRequest request, final JsonValue response) {
        // The cast assumes every response is a JSON object.
        final JsonObject object = (JsonObject)response;
        if (Methods.noError(request, object)) {
            this.fragment.parseDataList(object);
            this.fragment.hideOverlay();
            this.fragment.updateUi();
            if (!this.fragment.isLoadingMore) {
                // Keyed by String.valueOf(Variables.user_id), the same key loadFromCache reads, so
                // only non-load-more responses overwrite the cache.
                JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.newsfeedPopularityList, String.valueOf(Variables.user_id), object);
            }
        } else {
            // A failed refresh or load-more keeps the items already shown instead of reloading the
            // cache.
            if (!this.fragment.isLoadingMore && !this.fragment.isRefreshing) {
                this.fragment.loadFromCache();
            }
            this.fragment.hideOverlay();
            this.fragment.updateUi();
        }
    }
}
