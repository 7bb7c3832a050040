/*
 * Response used by StampUtils$23 after cached group data has already gone to the listener; on
 * success it only refreshes the cache by saving the JSON under the owner's group id and does not
 * call the listener again.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

class StampUtils$23$1 extends INetResponseWrapper {
    private StampUtils$23 owner;

    StampUtils$23$1(StampUtils$23 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        StampUtils.saveGroupStampJson(owner.groupId, jsonObject.toJsonString());
    }
}
