/*
 * Handles the background page-1 request made after cached stamps are shown. A successful response
 * overwrites the stored JSON under the same key the cache task reads, so the next opening shows
 * fresher stamps. An error is only toasted, and the list on screen is never changed.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class StampThemeFragment$ThemeStampTask$1 implements INetResponse {

    private StampThemeFragment$ThemeStampTask task;

    StampThemeFragment$ThemeStampTask$1(StampThemeFragment$ThemeStampTask task) {
        this.task = task;
    }

    @Override
    public void response(INetRequest in, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(in, jsonObject)) {
                task.fragment.stampJsonDAO.insertJson(task.fragment.activity, "type_stamp_lib_theme", jsonObject.toJsonString());
            } else {
                Methods.showToast(jsonObject.getString("error_msg"), false);
            }
        }
    }

}
