/*
 * Handles the page of stamps returned after a tap on a group's more cell. The photo_chart_list
 * array is parsed and appended, with has_more deciding whether the more cell stays; on an error
 * the server's error_msg is shown.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

class StampCategoryFragment$GridViewAdapter$2$1 implements INetResponse {
    private StampCategoryFragment$GridViewAdapter$2 clickListener;

    StampCategoryFragment$GridViewAdapter$2$1(StampCategoryFragment$GridViewAdapter$2 listener) {
        this.clickListener = listener;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                List<Stamp> parseStamps = this.clickListener.adapter.fragment.stampPaser
                        .parseStamps(jsonObject.getJsonArray("photo_chart_list"));
                // appendStamps posts the change to the UI thread, so this callback does not touch
                // the adapter's list itself.
                this.clickListener.adapter.appendStamps(parseStamps,
                        jsonObject.getBool("has_more"));
            } else {
                Methods.showToast(jsonObject.getString("error_msg"),
                        false);
            }
            // The more cell is usable again after any JsonObject reply, error or not; until then,
            // taps on it send nothing.
            this.clickListener.adapter.canLoadMore.set(true);
        }
    }
}
