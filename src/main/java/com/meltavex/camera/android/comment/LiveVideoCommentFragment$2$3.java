/*
 * UI-thread cleanup after a failed detail load: it hides the overlay and ends any active pull
 * refresh without rebinding the header.
 */
package com.meltavex.camera.android.comment;

class LiveVideoCommentFragment$2$3
        implements Runnable {
    private LiveVideoCommentFragment$2 outer;

    LiveVideoCommentFragment$2$3(LiveVideoCommentFragment$2 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {

        outer.fragment.hideOverlay();
        if (outer.fragment.isRefreshing) {
            outer.fragment.listView.refreshComplete();
        }
    }
}
