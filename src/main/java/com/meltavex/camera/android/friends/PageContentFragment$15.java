/*
 * Network response handler for a relation request on one FriendItem. It keeps the requested
 * RelationStatus for later use. Replies that are not JSON objects, or that Methods.noError
 * rejects, are dropped silently. Otherwise the reply is logged and its isFriend value is passed to
 * a Runnable posted through runOnUiThread.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class PageContentFragment$15 implements INetResponse {
    final PageContentFragment fragment;
    final RelationStatus status;
    final FriendItem item;

    PageContentFragment$15(PageContentFragment pageContentFragment, RelationStatus relationStatus, FriendItem friendItem) {
        this.fragment = pageContentFragment;
        this.status = relationStatus;
        this.item = friendItem;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            Methods.logInfo("HttpProviderWrapper", jsonObject.toJsonString());
            if (Methods.noError(iNetRequest, jsonObject)) {
                // Only a value of exactly 1 counts as a friend; any other number, such as 0 or 2,
                // gives false.
                boolean isFriend = jsonObject.getNum("isFriend") == 1;
                this.fragment.runOnUiThread(new PageContentFragment$15$1(this, isFriend));
            }
        }
    }
}
