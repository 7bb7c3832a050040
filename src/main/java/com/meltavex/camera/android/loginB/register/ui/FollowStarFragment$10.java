/*
 * Runs on the UI thread after a star-list request for one page fails. $8 posts it with the page
 * captured when the request was issued, and it closes that page's pull-to-refresh and updates the
 * empty state.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class FollowStarFragment$10 implements Runnable {
    private FollowStarFragment outer;
    private JsonObject response;
    private int position;

    FollowStarFragment$10(FollowStarFragment fragment, int position,
                          JsonObject response) {
        outer = fragment;
        this.position = position;
        this.response = response;
    }

    @Override
    public void run() {
        if (outer.hasOverlay() && outer.isOverlayShowing()) {
            outer.hideOverlay();
        }
        outer.pageHolders.get(position).listView.refreshComplete();
        // The empty check reads the page selected now, which may differ from position if the user
        // switched tabs during the request. With no items it shows the timed message and hides the
        // footer.
        if (outer.pageHolders.get(outer.tagAdapter.selectedPosition).items.size() == 0) {
            outer.pageHolders.get(outer.tagAdapter.selectedPosition).emptyView.showTimedMessage();
            outer.pageHolders.get(outer.tagAdapter.selectedPosition).listView.setHideFooter();
        } else {
            outer.pageHolders.get(outer.tagAdapter.selectedPosition).emptyView.hide();
        }
        // A session error adds a toast on top of the page handling.
        if (Methods.isSessionError(response)) {
            Methods.showToast(outer.getResources().getString(R.string.login_sessionerror), false);
        }
    }
}
