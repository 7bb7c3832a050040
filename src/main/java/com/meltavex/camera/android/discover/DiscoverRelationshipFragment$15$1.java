/*
 * Success path of a recommended-friends load, posted through runOnUiThread after parseFriends has
 * filled the shared list. It hides the overlay, ends any refresh or load-more state and updates
 * the empty view.
 */
package com.meltavex.camera.android.discover;

class DiscoverRelationshipFragment$15$1 implements Runnable {
    private DiscoverRelationshipFragment$15 friendsResponse;

    DiscoverRelationshipFragment$15$1(DiscoverRelationshipFragment$15 friendsResponse) {
        this.friendsResponse = friendsResponse;
    }

    @Override
    public void run() {
        // The page advances after every successful response, even an empty one. For example, loads
        // of pages 0 and 1 leave pageIndex at 2, and a pull-down refresh resets it to 0.
        this.friendsResponse.fragment.pageIndex++;
        if (this.friendsResponse.fragment.hasOverlay() && this.friendsResponse.fragment.isOverlayShowing()) {
            this.friendsResponse.fragment.hideOverlay();
        }
        if (this.friendsResponse.refresh) {
            this.friendsResponse.fragment.listView.refreshComplete();
        }
        this.friendsResponse.fragment.adapter.setFriends(this.friendsResponse.fragment.recommendFriends);
        this.friendsResponse.fragment.listView.setFooterState(false, 1);
        this.friendsResponse.fragment.listView.setShowFooterNoMoreComments();
        this.friendsResponse.fragment.listView.notifyLoadMoreComplete();
        this.friendsResponse.fragment.updateEmptyState(false);
    }
}
