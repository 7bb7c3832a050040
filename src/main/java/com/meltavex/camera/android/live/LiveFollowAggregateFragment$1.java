/*
 * Handles each follow-list response on the UI thread. On success it merges the returned rooms into
 * the fragment's list, updates the footer and empty state, and advances pageIndex. On failure it
 * ends any refresh or load-more in progress and shows the error state. It reads and writes the
 * fragment's package-private fields directly, so it relies on isRefreshing having been set before
 * the request went out.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveFollowAggregateFragment$1 implements INetResponse {
    final LiveFollowAggregateFragment fragment;

    LiveFollowAggregateFragment$1(LiveFollowAggregateFragment liveFollowAggregateFragment) {
        this.fragment = liveFollowAggregateFragment;
    }

    @Override
    public void response(final INetRequest iNetRequest, final JsonValue jsonValue) {
        // The work goes through the fragment's runOnUiThread because it touches views; a value
        // that is not a JsonObject is dropped without any view reset.
        this.fragment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, jsonObject)) {
                        Methods.logInfo("liveResponseliveResponse", jsonObject.toJsonString());
                        JsonArray jsonArray = jsonObject.getJsonArray("live_room_info_list");
                        // Only a null or empty array ends paging; a short but non-empty page
                        // leaves hasMore true, so one more request is made and its empty reply
                        // ends it.
                        if (jsonArray == null) {
                            fragment.hasMore = false;
                        } else if (jsonArray.size() == 0) {
                            fragment.hasMore = false;
                        }
                        // When isRefreshing is true the list is cleared first, so a
                        // pull-to-refresh replaces the rows instead of appending to them.
                        LiveFollowAggregateFragment.addLiveItems(fragment, jsonObject.getJsonArray("live_room_info_list"), fragment.isRefreshing);
                        if (fragment.hasOverlay() && fragment.isOverlayShowing()) {
                            fragment.hideOverlay();
                        }
                        if (fragment.isRefreshing) {
                            fragment.listView.refreshComplete();
                        }
                        fragment.adapter.setItems(fragment.liveItems);
                        if (fragment.hasMore) {
                            fragment.listView.setShowFooter();
                        } else {
                            fragment.listView.enableAutoFetchMore(false, 1);
                            fragment.listView.setShowFooterNoMoreComments();
                        }
                        fragment.listView.notifyLoadMoreComplete();
                        LiveFollowAggregateFragment.showEmptyState(fragment, false);
                        if (jsonArray != null) {
                            // Example: a first page with 4 rooms passes 8, while the same 4 rooms
                            // on page 2 pass 0.
                            if (jsonArray.size() <= 5 && fragment.pageIndex == 1) {
                                fragment.listView.setFooterViewVisible(8);
                            } else {
                                fragment.listView.setFooterViewVisible(0);
                            }
                        }
                        // pageIndex advances only on success, so the request offset (pageIndex -
                        // 1) * 10 moves from 0 to 10 to 20 across pages.
                        fragment.pageIndex = fragment.pageIndex + 1;
                        return;
                    }
                    if (fragment.hasOverlay() && fragment.isOverlayShowing()) {
                        fragment.hideOverlay();
                    }
                    if (fragment.isRefreshing) {
                        fragment.listView.refreshComplete();
                    }
                    fragment.listView.notifyLoadMoreComplete();
                    // With rooms already on screen this only hides the empty view; the timed error
                    // message appears only when the list is empty.
                    LiveFollowAggregateFragment.showEmptyState(fragment, true);
                    // The session-error toast is skipped during a pull-to-refresh.
                    if (!fragment.isRefreshing && Methods.isSessionError(jsonObject)) {
                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.session_error), false);
                    }
                }
            }
        });
    }
}
