/*
 * Shows the result of a content report on the UI thread. It does nothing when the reply is null or
 * LiveMethods.noError rejects it; otherwise it picks one of two toasts from the boolean "result"
 * field.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;

final class BaseLiveRoomFragment$37$1 implements Runnable {
    private JsonObject object;
    private INetRequest request;
    private BaseLiveRoomFragment$37 outer;

    BaseLiveRoomFragment$37$1(BaseLiveRoomFragment$37 baseLiveRoomFragment$37, JsonObject jsonObject, INetRequest iNetRequest) {
        object = jsonObject;
        request = iNetRequest;
    }

    @Override
    public final void run() {
        if (object != null && LiveMethods.noError(request, object)) {
            // A true "result" selects the first toast and a false one the second.
            if (object.getBool("result")) {
                Methods.showToast("\u4e3e\u62a5\u6210\u529f\uff01", false);
            } else {
                Methods.showToast("\u60a8\u5df2\u7ecf\u4e3e\u62a5\u8fc7\u4e86", false);
            }
        }
    }
}
