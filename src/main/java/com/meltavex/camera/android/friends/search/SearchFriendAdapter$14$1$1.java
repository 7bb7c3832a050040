/*
 * Runs on the UI thread after a successful watch request. It restyles the relation button for the
 * item's new status and rebinds the button's click listener to match.
 */
package com.meltavex.camera.android.friends.search;

import com.meltavex.camera.android.relation.RelationUtils;

class SearchFriendAdapter$14$1$1 implements Runnable {
    private SearchFriendAdapter$14$1 callback;

    SearchFriendAdapter$14$1$1(SearchFriendAdapter$14$1 searchFriendAdapter$14$1) {
        this.callback = searchFriendAdapter$14$1;
    }

    @Override
    public void run() {
        RelationUtils.updateRelationButton(this.callback.clickListener.relationView, this.callback.clickListener.item.relationStatus);
        // Only SINGLE_WATCH and APPLY_WATCH get a listener from the adapter. For any other status
        // the button keeps the listener it already had.
        switch (this.callback.clickListener.item.relationStatus) {
            case SINGLE_WATCH:
                this.callback.clickListener.relationView.setOnClickListener(this.callback.clickListener.adapter.singleWatchClickListener);
                return;
            case APPLY_WATCH:
                this.callback.clickListener.relationView.setOnClickListener(this.callback.clickListener.adapter.applyWatchClickListener);
                return;
            default:
                return;
        }
    }
}
