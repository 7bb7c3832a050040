/*
 * Success callback that passes the reply's content string to the fragment's onContentLoaded.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.util.INetResponseWrapperForLive;
import com.meltavex.camera.utils.json.JsonObject;

class LiveContentResponseWrapper extends INetResponseWrapperForLive {

    private BaseLiveRoomFragment fragment;

    LiveContentResponseWrapper(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JsonObject result) {
        // A null reply, or one without a content key, is ignored, so onContentLoaded runs only
        // when the key exists.
        if (result != null && result.containsKey("content")) {
            String content = result.getString("content");
            fragment.onContentLoaded(content);
        }
    }
}
