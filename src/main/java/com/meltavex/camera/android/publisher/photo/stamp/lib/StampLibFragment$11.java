/*
 * Receives search responses and picks which UI-thread update to post: the results, the no-result
 * placeholder, or an empty list. Null responses and responses rejected by Methods.noError are
 * dropped without any message.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

class StampLibFragment$11 implements INetResponse {
    final StampLibFragment fragment;

    StampLibFragment$11(StampLibFragment stampLibFragment) {
        this.fragment = stampLibFragment;
    }

    @Override
    public final void response(final INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue != null) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                // Checks the fragment's current keyword, not the one the request was sent with, so
                // a reply that arrives after the box was cleared only empties the list.
                if (this.fragment.searchKeyword != null && this.fragment.searchKeyword.length() > 0) {
                    // The count field decides between parsing the stamp list and showing the
                    // placeholder; for example, a count of 0 posts StampLibFragment$11$2.
                    if (((int) jsonObject.getNum("count")) > 0) {
                        List stampList = this.fragment.stampPaser.parseStampList(jsonObject);
                        this.fragment.activity.runOnUiThread(new StampLibFragment$11$1(this, stampList));
                    } else {
                        this.fragment.activity.runOnUiThread(new StampLibFragment$11$2(this));
                    }
                } else {
                    this.fragment.activity.runOnUiThread(new StampLibFragment$11$3(this));
                }
            }
        }
    }
}
