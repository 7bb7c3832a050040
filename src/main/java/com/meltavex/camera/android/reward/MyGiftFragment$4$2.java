/*
 * Failure path of the sender-list request, run on the UI thread. It stops the refresh and hides
 * the footer and header, then toasts for session errors.
 */
package com.meltavex.camera.android.reward;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class MyGiftFragment$4$2 implements Runnable {
    private MyGiftFragment$4 responder;
    private JsonObject jsonObject;

    MyGiftFragment$4$2(MyGiftFragment$4 responder, JsonObject jsonObject) {
        this.responder = responder;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        this.responder.fragment.dismissProgress();
        this.responder.fragment.mListView.refreshComplete();
        this.responder.fragment.mListView.setHideFooter();
        this.responder.fragment.mListView.setHideHeader();
        if (Methods.isSessionError(this.jsonObject)) {
            Methods.showToast("请检查网络连接", false);
        } else {
            // Any other error shows the no-more footer instead, so the list stops offering to load
            // more.
            this.responder.fragment.mListView.setShowFooterNoMoreComments();
        }
    }
}
