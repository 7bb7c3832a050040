/*
 * Finishes a successful page load on the UI thread, posted by $8, $11 to $13 and handleStarPage
 * once they have appended items. It advances the page number, hides the overlay, hands the page's
 * items to its adapter, and marks the page as needing no refresh. It then sets the footer from
 * hasMore and ends pull-to-refresh.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.loginB.register.adapter.LiveStarListAdapter;
import com.meltavex.camera.android.loginB.register.adapter.StarListAdapter;

class FollowStarFragment$9 implements Runnable {
    private FollowStarFragment outer;
    private int position;
    private boolean hasMore;

    FollowStarFragment$9(FollowStarFragment fragment, int position,
                         boolean hasMore) {
        outer = fragment;
        this.position = position;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        // The increment lives here rather than in the callback, so the next loadStarList asks for
        // the following page only after this UI update.
        outer.pageHolders.get(position).pageNumber += 1;
        if (outer.hasOverlay() && outer.isOverlayShowing()) {
            outer.hideOverlay();
        }
        // pageIndex 0 pages hold a StarListAdapter and the others a LiveStarListAdapter.
        if (outer.pageHolders.get(position).pageIndex == 0) {
            ((StarListAdapter) outer.pageHolders.get(position).listAdapter)
                    .setItems(outer.pageHolders.get(position).items);
        } else {
            ((LiveStarListAdapter) outer.pageHolders.get(position).listAdapter)
                    .setStars(outer.pageHolders.get(position).items);
        }
        outer.pageHolders.get(position).canRefresh = false;
        // hasMore picks between the normal footer and the no-more footer.
        if (hasMore) {
            outer.pageHolders.get(position).listView.setShowFooter();
        } else {
            outer.pageHolders.get(position).listView.setShowFooterNoMoreComments();
        }
        outer.pageHolders.get(position).listView.refreshComplete();
        // The empty check uses the currently selected page, not position. After a preload of a
        // page that is not showing, it re-evaluates the visible page instead.
        if (outer.pageHolders.get(outer.tagAdapter.selectedPosition).items.size() == 0) {
            outer.pageHolders.get(outer.tagAdapter.selectedPosition).emptyView.showMessageRes(2130837904, 2131428669);
        } else {
            outer.pageHolders.get(outer.tagAdapter.selectedPosition).emptyView.hide();
        }
    }
}
