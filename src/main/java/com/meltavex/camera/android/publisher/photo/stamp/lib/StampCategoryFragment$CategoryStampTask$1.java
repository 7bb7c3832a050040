/*
 * Handles the refresh request sent after cached stamps are shown. A good reply only rewrites the
 * cache on a new thread and leaves the screen as it is, so the new data appears on a later load.
 * An error shows the server's error_msg.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class StampCategoryFragment$CategoryStampTask$1 implements INetResponse {
    private StampCategoryFragment$CategoryStampTask task;

    StampCategoryFragment$CategoryStampTask$1(StampCategoryFragment$CategoryStampTask categoryStampTask) {
        this.task = categoryStampTask;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            final JsonObject json = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, json, false)) {
                // dataLoaded and the progress bar were already handled when the cache was shown.
                new Thread(new StampCategoryFragment$2(this.task.fragment, json)).start();
                return;
            }
            Methods.showToast(json.getString("error_msg"), false);
        }
    }
}
