/*
 * Callback for the stamp-chart request sent by loadData. It first posts the overlay dismissal. On
 * success it replaces stampModels with the freshly parsed list and, when that list is non-empty,
 * saves the raw reply to the JasonFileUtil cache under the current user id. On failure it may
 * reload that cache. Each branch ends by posting one of the $8$n runnables, which read this
 * object's fragment and isRefresh fields to update the UI.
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

class DiscoverTagHotGatherFragment$8 implements INetResponse {
    final DiscoverTagHotGatherFragment fragment;
    final boolean isRefresh;

    DiscoverTagHotGatherFragment$8(DiscoverTagHotGatherFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void response(INetRequest request, JsonValue value) {
        JsonObject resultData = (JsonObject)value;
        // This is posted before the result is inspected, so the overlay closes whether the reply
        // succeeds or fails.
        fragment.runOnUiThread(new DiscoverTagHotGatherFragment$12(fragment));
        if (Methods.noError(request, resultData)) {
            // the previous parse may have left no list at all
            if (fragment.stampModels != null) {
                fragment.stampModels.clear();
            }
            // The old list is emptied, then replaced by whatever parseStampModels returns: a new
            // list, or null.
            fragment.stampModels = fragment.parseStampModels(resultData);
            if (fragment.stampModels != null && fragment.stampModels.size() > 0) {
                // Only a reply with at least one model is saved, so an empty reply never
                // overwrites an earlier useful one.
                JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.discoverMoreTagContent, String.valueOf(Variables.user_id), resultData);
                fragment.runOnUiThread(new DiscoverTagHotGatherFragment$8$1(this));
            }
            else {
                fragment.runOnUiThread(new DiscoverTagHotGatherFragment$8$2(this));
            }
        }
        else {
            // The cache is consulted only when stampModels exists but is empty; a null list, or
            // one still holding rows, goes to $8$5.
            if (fragment.stampModels != null && fragment.stampModels.size() == 0) {
                resultData = (JsonObject) JasonFileUtil.loadJson(JasonFileUtil.JASONCACHETYPE.discoverMoreTagContent, String.valueOf(Variables.user_id));
                new StringBuilder("resultData").append(resultData == null ? null : resultData.size());
                if (resultData != null && resultData.size() > 0) {
                    fragment.stampModels.clear();
                    // Parsed models are copied into the existing list, so the fragment keeps the
                    // same list instance.
                    fragment.stampModels.addAll(fragment.parseStampModels(resultData));
                    fragment.runOnUiThread(new DiscoverTagHotGatherFragment$8$3(this));
                }
                else {
                    fragment.runOnUiThread(new DiscoverTagHotGatherFragment$8$4(this));
                }
            }
            else {
                fragment.runOnUiThread(new DiscoverTagHotGatherFragment$8$5(this));
            }
        }
    }
}
