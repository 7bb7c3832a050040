/*
 * Handles the category-list response used when the stored list gave too few categories. On success
 * it appends the parsed categories to the fragment, posts a pager rebuild to the UI thread and
 * stores the raw JSON. On failure it shows the server's error message.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import com.meltavex.camera.android.publisher.photo.StampCategoryInfo;
import com.meltavex.camera.android.publisher.photo.stamp.StampPaser;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

class StampLibFragment$1 implements INetResponse {
    final StampLibFragment fragment;

    StampLibFragment$1(StampLibFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            List<StampCategoryInfo> categories = StampPaser.parseCategories(jsonObject);
            this.fragment.categories.addAll(categories);
            StampLibFragment stampLibFragment = this.fragment;
            // The rebuild is posted even when nothing was parsed, so the pager still shows the
            // local entry already in the list.
            stampLibFragment.activity.runOnUiThread(new StampLibFragment$1$1(this));
            // Only a non-empty result is stored, so an empty reply does not replace a previously
            // stored list.
            if (categories.size() > 0) {
                this.fragment.stampJsonDao.insertJson(this.fragment.activity, "type_stamp_lib_category",
                        jsonObject.toJsonString());
                return;
            }
            return;
        }
        // Reached when Methods.noError rejects the response; the toast text comes from the
        // response's error_msg field.
        Methods.showToast(jsonObject.getString("error_msg"), false);
    }
}
