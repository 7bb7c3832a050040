/*
 * Runs once a network reply is in and shows one of two toasts, chosen by the boolean "result"
 * field of the JSON reply. It shows nothing when the reply is null or when LiveMethods.noError
 * rejects it.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;

class BaseLiveRoomFragment$32$1 implements Runnable {
    private BaseLiveRoomFragment$32 parent;
    private INetRequest request;
    private JsonObject jsonObject;

    BaseLiveRoomFragment$32$1(BaseLiveRoomFragment$32 this$1, JsonObject jsonObject, INetRequest iNetRequest) {
        this.jsonObject = jsonObject;
        this.request = iNetRequest;
    }

    @Override
    public void run() {
        // The null check comes first, so noError is never given a null JSON body.
        if (this.jsonObject != null && LiveMethods.noError(this.request, this.jsonObject)) {
            if (this.jsonObject.getBool("result")) {
                Methods.showToast("\u4e3e\u62a5\u6210\u529f\uff01", false);
            } else {
                Methods.showToast("\u60a8\u5df2\u7ecf\u4e3e\u62a5\u8fc7\u4e86", false);
            }
        }
    }
}
