/*
 * Response handler for the gift-stat request sent by requestData. It parses the result where it is
 * called, then hands all view changes to runOnUiThread: MyGiftFragment$3$1 on success,
 * MyGiftFragment$3$2 otherwise.
 */
package com.meltavex.camera.android.reward;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class MyGiftFragment$3 implements INetResponse {
    final MyGiftFragment fragment;

    MyGiftFragment$3(MyGiftFragment myGiftFragment) {
        this.fragment = myGiftFragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        // The response must be a JsonObject; any other JsonValue makes this cast throw
        // ClassCastException.
        JsonObject result = (JsonObject) response;
        if (Methods.noError(request, result, false)) {
            long total = result.getNum("totalStar", 0);
            // Stored in the shared static field for isSameWeek to compare against later; it stays
            // 0 when the key is missing.
            MyGiftFragment.lovestGiftSetTime = result.getNum("lovestGiftSetTime", 0);
            this.fragment.gifts = MyGiftItem.parseList(result.getJsonArray("giftReceviedStatList"));
            this.fragment.runOnUiThread(new MyGiftFragment$3$1(this, total, result));
            return;
        }
        this.fragment.runOnUiThread(new MyGiftFragment$3$2(this, result));
    }
}
