/*
 * Failure path of a recommended-friends load, posted through runOnUiThread. It closes the loading
 * overlay and any pull-to-refresh or load-more state and leaves pageIndex unchanged, so the same
 * page is requested again. When the list is empty, it shows the error empty state.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class DiscoverRelationshipFragment$15$2 implements Runnable {
    private DiscoverRelationshipFragment$15 friendsResponse;
    private JsonObject result;

    DiscoverRelationshipFragment$15$2(DiscoverRelationshipFragment$15 friendsResponse, JsonObject result) {
        this.friendsResponse = friendsResponse;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.friendsResponse.fragment.hasOverlay() && this.friendsResponse.fragment.isOverlayShowing()) {
            this.friendsResponse.fragment.hideOverlay();
        }
        if (this.friendsResponse.refresh) {
            this.friendsResponse.fragment.listView.refreshComplete();
        }
        this.friendsResponse.fragment.listView.notifyLoadMoreComplete();
        this.friendsResponse.fragment.updateEmptyState(true);
        // The session-error toast appears only for initial and load-more requests; a failed
        // pull-down refresh stays silent.
        if (!this.friendsResponse.refresh && Methods.isSessionError(this.result)) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(2131428541), false);
        }
    }
}
