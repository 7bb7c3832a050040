/*
 * Handles the reply to a count request, acting only when the value is a JSON object. On success it
 * stores the count in mFirstIndex and posts a UI-thread rebuild of the publisher mode. On error it
 * posts a no-op task.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BlogContentFragment$34 implements INetResponse {
    final BlogContentFragment fragment;

    BlogContentFragment$34(BlogContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iRequest, jsonObject)) {
                if (jsonObject.containsKey("count")) {
                    // Without a count key, mFirstIndex keeps its old value but the mode is still
                    // rebuilt. The number is truncated to int.
                    this.fragment.mFirstIndex = (int) jsonObject.getNum("count");
                }
                this.fragment.runOnUiThread(new BlogContentFragment$34$1(this));
                return;
            }
            this.fragment.runOnUiThread(new BlogContentFragment$34$2(this));
        }
    }
}
