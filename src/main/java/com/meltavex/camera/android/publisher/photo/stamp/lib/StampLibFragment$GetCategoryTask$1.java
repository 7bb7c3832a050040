/*
 * Handles the category response requested after the tabs were already built from the stored list.
 * On success it only stores the new JSON under type_stamp_lib_category, so the visible tabs stay
 * as they are until GetCategoryTask next reads the store. On failure it shows the error message.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class StampLibFragment$GetCategoryTask$1 implements INetResponse {
    private StampLibFragment$GetCategoryTask task;

    StampLibFragment$GetCategoryTask$1(StampLibFragment$GetCategoryTask getCategoryTask) {
        this.task = getCategoryTask;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            this.task.fragment.stampJsonDao.insertJson(this.task.fragment.activity,
                    "type_stamp_lib_category", jsonObject.toJsonString());
        } else {
            Methods.showToast(jsonObject.getString("error_msg"), false);
        }
    }
}
