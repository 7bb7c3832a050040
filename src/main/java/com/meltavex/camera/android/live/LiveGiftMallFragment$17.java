/*
 * Network callback for a request tied to one LiveGift, kept in gift; replies that are not JSON
 * objects are ignored. On success it reads result and resultMsg and posts them with the reply to
 * LiveGiftMallFragment$17$1 on the UI thread; on failure it posts LiveGiftMallFragment$17$2 with
 * the reply.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.model.LiveGift;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveGiftMallFragment$17 implements INetResponse {
    final LiveGift gift;
    final LiveGiftMallFragment fragment;

    LiveGiftMallFragment$17(LiveGiftMallFragment fragment, LiveGift gift) {
        this.fragment = fragment;
        this.gift = gift;
    }

    @Override
    public void response(INetRequest request, final JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (LiveMethods.noError(request, jsonObject, false)) {
                // The numeric result is cast to int, dropping any fraction.
                int result = (int) jsonObject.getNum("result");
                final String resultMsg = jsonObject.getString("resultMsg");
                final JsonObject jsonObject2 = jsonObject;
                // The parsed values travel as constructor arguments, so the UI step does not read
                // them from the reply again.
                this.fragment.activity.runOnUiThread(new LiveGiftMallFragment$17$1(this, result, jsonObject2, resultMsg));
            } else {
                this.fragment.activity.runOnUiThread(new LiveGiftMallFragment$17$2(this, jsonObject));
            }
        }
    }

}
