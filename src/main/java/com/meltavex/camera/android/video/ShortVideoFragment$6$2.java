/*
 * Handles a failed page request on the UI thread, acting only on a session error: it hides the
 * overlay, reports the error in the list and ends any load-more, then updates the empty view.
 */
package com.meltavex.camera.android.video;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class ShortVideoFragment$6$2 implements Runnable {
    private JsonObject result;
    private ShortVideoFragment$6 outer;

    ShortVideoFragment$6$2(
            ShortVideoFragment$6 o, JsonObject obj) {
        outer = o;
        result = obj;
    }

    public void run() {
        if (Methods.isSessionError(result)) {
            if (outer.fragment.isOverlayShowing()) {
                outer.fragment.hideOverlay();
            }

            outer.fragment.listView.onLoadError(outer.fragment.footerText);
            if (outer.fragment.isLoadingMore) {
                outer.fragment.setFooterVisible(true);
                outer.fragment.listView.onLoadMoreComplete();
            }
            // With no events the empty view shows a timed message without its button; otherwise it
            // is hidden, and a network toast appears unless a refresh is running.
            if (outer.fragment.events.size() == 0) {
                outer.fragment.emptyView.showTimedMessage();
                outer.fragment.emptyView.hideButton();
            } else {
                outer.fragment.emptyView.hide();
                if (!outer.fragment.isRefreshing) {
                    Methods.showToastByNetworkError();
                }
            }
        }
    }
}
