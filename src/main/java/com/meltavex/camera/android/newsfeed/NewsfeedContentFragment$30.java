/*
 * Handles a network reply by copying the "fresh_character" number into the fragment's fresh
 * character count. Replies that are not JSON objects, or that Methods.noError rejects, leave the
 * count unchanged.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewsfeedContentFragment$30 implements INetResponse {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$30(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject, false)) {
                // getNum is cast to int, so any fractional part is dropped.
                NewsfeedContentFragment.setFreshCharacterCount(this.fragment, (int) jsonObject.getNum("fresh_character"));
            }
        }
    }
}
