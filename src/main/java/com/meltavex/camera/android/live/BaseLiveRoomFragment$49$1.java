/*
 * UI-thread handler for a network reply. A JSON object without an error shows one of two toasts,
 * chosen by the result field. A failed reply with error code 10 and a matching message puts the
 * fragment into the gagged state.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BaseLiveRoomFragment$49$1 implements Runnable {
    private BaseLiveRoomFragment$49 callback;
    private JsonValue jsonValue;
    private INetRequest request;

    BaseLiveRoomFragment$49$1(BaseLiveRoomFragment$49 baseLiveRoomFragment$49, JsonValue jsonValue, INetRequest iNetRequest) {
        this.callback = baseLiveRoomFragment$49;
        this.jsonValue = jsonValue;
        this.request = iNetRequest;
    }

    @Override
    public void run() {
        // Null replies and replies that are not JSON objects are ignored without any message.
        if (this.jsonValue != null && this.jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) this.jsonValue;
            // Here noError gets true as its third argument, and the error branch below runs only
            // when it returns false.
            if (LiveMethods.noError(this.request, jsonObject, true)) {
                // The result is read as a number and cast to int; 1 selects the first toast, and
                // any other value, 0 included, selects the second.
                if ((int) jsonObject.getNum("result") == 1) {
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427876), false);
                } else {
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(2131428814), false);
                }
            } else if (jsonObject.containsKey("error_code") && jsonObject.getNum("error_code") == 10L
                    && jsonObject.getString("error_msg").contains("\u7981\u8a00")) {
                // error 10 with a "muted" message: the user may no longer comment
                this.callback.fragment.setGagged();
            }
        }
    }
}
