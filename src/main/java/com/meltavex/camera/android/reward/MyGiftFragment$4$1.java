/*
 * UI-thread half of a successful sender-list response. It loads senderInfos into the list adapter,
 * ends the refresh or load-more animation, and decides whether the load-more footer stays.
 */
package com.meltavex.camera.android.reward;

class MyGiftFragment$4$1 implements Runnable {
    private MyGiftFragment$4 responder;

    MyGiftFragment$4$1(MyGiftFragment$4 responder) {
        this.responder = responder;
    }

    @Override
    public void run() {
        this.responder.fragment.dismissProgress();
        // A refresh clears the old rows first, while a load-more keeps them before setData
        // receives senderInfos.
        if (!this.responder.fragment.loadingMore) {
            this.responder.fragment.infoAdapter.clearData();
        }
        this.responder.fragment.infoAdapter.setData(this.responder.fragment.senderInfos);
        if (this.responder.fragment.loadingMore) {
            this.responder.fragment.mListView.notifyLoadMoreComplete();
        } else {
            this.responder.fragment.mListView.refreshComplete();
        }
        // The footer stays when a full page came back (PAGE_SIZE, 10) or the list is null. For
        // example, 10 rows keeps the footer and 7 rows hides it.
        if (this.responder.fragment.senderInfos == null || this.responder.fragment.senderInfos.size() >= this.responder.fragment.PAGE_SIZE) {
            this.responder.fragment.mListView.setShowFooter();
        } else {
            this.responder.fragment.mListView.setHideFooter();
        }
    }
}
