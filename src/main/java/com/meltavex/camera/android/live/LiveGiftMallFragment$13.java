/*
 * Network callback for the gift list request; replies that are not JSON objects are ignored. For
 * an object reply it first posts the tip-advance step when the fragment has a new task, then on
 * success rebuilds the fragment's giftList and posts LiveGiftMallFragment$13$2 to the UI thread,
 * or on failure posts LiveGiftMallFragment$13$3 with the reply.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.model.LiveGift;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveGiftMallFragment$13 implements INetResponse {
    final LiveGiftMallFragment fragment;

    LiveGiftMallFragment$13(LiveGiftMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            if (this.fragment.hasNewTask) {
                this.fragment.activity.runOnUiThread(new LiveGiftMallFragment$13$1(this));
            }

            JsonObject jsonObject = (JsonObject) jsonValue;

            if (LiveMethods.noError(request, jsonObject)) {
                JsonArray jsonArray = jsonObject.getJsonArray("giftList");
                // A missing or empty giftList keeps the previous list; only a non-empty array
                // clears and refills it.
                if (jsonArray != null && jsonArray.size() > 0) {
                    this.fragment.giftList.clear();
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        LiveGift g = LiveGift.parse((JsonObject) jsonArray.get(i));
                        // Entries that LiveGift.parse turns into null are skipped, so the list can
                        // end shorter than the array.
                        if (g != null) {
                            this.fragment.giftList.add(g);
                        }
                    }
                }
                // The UI step is posted even when the list was left unchanged.
                this.fragment.activity.runOnUiThread(new LiveGiftMallFragment$13$2(this));

            } else {
                this.fragment.activity.runOnUiThread(new LiveGiftMallFragment$13$3(this, jsonObject));
            }
        }
    }
}
