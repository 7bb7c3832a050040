/*
 * Failure path of the gift-stat request, run on the UI thread. It hides the progress dialog and
 * the list header, and shows the check-your-network toast only for session errors.
 */
package com.meltavex.camera.android.reward;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class MyGiftFragment$3$2 implements Runnable {
    private MyGiftFragment$3 responder;
    private JsonObject jsonObject;

    MyGiftFragment$3$2(MyGiftFragment$3 responder, JsonObject jsonObject) {
        this.responder = responder;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        this.responder.fragment.dismissProgress();
        this.responder.fragment.mListView.setHideHeader();
        if (Methods.isSessionError(this.jsonObject)) {
            Methods.showToast("请检查网络连接", false);
        }
    }
}
