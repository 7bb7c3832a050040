/*
 * Response handler for setLovestGift requests from the confirm flow and the confirm dialog. A
 * successful reply's numeric result decides the outcome: 1 updates the header through
 * MyGiftFragment$5$1, 2 toasts a set-failed message, and any other value does nothing.
 */
package com.meltavex.camera.android.reward;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class MyGiftFragment$5 implements INetResponse {
    final MyGiftFragment fragment;

    MyGiftFragment$5(MyGiftFragment myGiftFragment) {
        this.fragment = myGiftFragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonObject result = (JsonObject) response;
        if (Methods.noError(request, result, false)) {
            // "result" is the outcome code compared below, not a success flag.
            long setLovestWhere = result.getNum("result");
            String giftPicUrl = result.getString("giftPicUrl");
            String giftName = result.getString("giftName");
            Long giftCount = result.getNum("giftCount", 0);
            if (1 == setLovestWhere) {
                this.fragment.runOnUiThread(new MyGiftFragment$5$1(this, giftPicUrl, giftName, giftCount));
                return;
            } else if (2 == setLovestWhere) {
                // Toasts "设置失败" (set failed) through the three-argument showToast variant.
                Methods.showToast("设置失败", false, true);
                return;
            } else {
                return;
            }
        }
        // Request errors toast only when they are session errors, with the set-failed message
        // asking the user to check the network.
        if (Methods.isSessionError(result)) {
            Methods.showToast("设置失败，请检查网络连接", false);
        }
    }
}
