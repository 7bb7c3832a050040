/*
 * Network callback for a feed deletion. On a JSON object with no error and a result of 1, it
 * broadcasts the delete-feed action with the id of the event's newsfeed item, so receivers of that
 * action can drop the item. Other responses are ignored.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Intent;

import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewsfeedEvent$11 implements INetResponse {
    private NewsfeedEvent event;

    NewsfeedEvent$11(NewsfeedEvent this$0) {
        this.event = this$0;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject) && jsonObject.getNum("result") == 1) {
                // The broadcast goes out through the current top activity, and the item id is read
                // when the response arrives.
                Intent intent = new Intent("com.meltavex.camera.android.DELETE_FEED_ACTION");
                intent.putExtra("DELETE_FEED_ID", this.event.newsfeedItem.getId());
                VarComponent.getTopActivity().sendBroadcast(intent);
            }
        }
    }
}
