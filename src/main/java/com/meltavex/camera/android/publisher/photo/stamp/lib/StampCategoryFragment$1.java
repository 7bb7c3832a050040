/*
 * Handles the category request that is made when nothing is cached. When Methods.noError accepts
 * the reply, the screen is filled on the UI thread and the same JSON is written to the cache on a
 * new thread. On an error the server's error_msg is shown instead.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class StampCategoryFragment$1 implements INetResponse {
    final StampCategoryFragment fragment;

    StampCategoryFragment$1(StampCategoryFragment stampCategoryFragment) {
        this.fragment = stampCategoryFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            final JsonObject json = (JsonObject) jsonValue;
            this.fragment.hideProgress();
            if (Methods.noError(iNetRequest, json)) {
                this.fragment.activity.runOnUiThread(new StampCategoryFragment$1$1(this, json));
                new Thread(new StampCategoryFragment$2(this.fragment, json)).start();
            } else {
                Methods.showToast(json.getString("error_msg"), false);
            }
            // Set after either outcome, but only when the reply is a JsonObject.
            this.fragment.dataLoaded.set(true);
        }
    }
}
