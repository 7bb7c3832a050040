/*
 * UI-thread step for a failed reply to the request handled by LiveGiftMallFragment$17; it picks
 * one reaction from the reply's error fields.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class LiveGiftMallFragment$17$2 implements Runnable {
    private LiveGiftMallFragment$17 owner;
    private JsonObject response;

    LiveGiftMallFragment$17$2(LiveGiftMallFragment$17 owner, JsonObject jsonObject) {
        this.owner = owner;
        this.response = jsonObject;
    }

    @Override
    public void run() {
        int errorCode = (int) this.response.getNum("error_code");
        String errorMsg = this.response.getString("error_msg");
        // The network error check comes first, so a reply flagged as a network error shows the
        // generic toast even when its error_code is 1050.
        if (Methods.isNetworkError(this.response)) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.error_network_title), false);
        } else if (errorCode == 1050) {
            // Code 1050 goes to the fragment's handler as message 3 instead of a toast; any other
            // code shows the reply's error_msg.
            this.owner.fragment.mHandler.sendEmptyMessage(3);
        } else {
            Methods.showToast(errorMsg, false);
        }
    }
}
