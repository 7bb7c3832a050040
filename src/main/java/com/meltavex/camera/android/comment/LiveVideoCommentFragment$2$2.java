/*
 * Runs on the UI thread after a successful detail load: it rebinds the header, hides the overlay
 * and ends any active pull refresh.
 */
package com.meltavex.camera.android.comment;

class LiveVideoCommentFragment$2$2
        implements Runnable {
    private LiveVideoCommentFragment$2 outer;

    LiveVideoCommentFragment$2$2(LiveVideoCommentFragment$2 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.refreshView();
        outer.fragment.hideOverlay();
        if (outer.fragment.isRefreshing) {
            outer.fragment.listView.refreshComplete();
        }
    }
}
