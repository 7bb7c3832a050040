/*
 * Handles a click on a row's relation button by reading the fragment's pageType and the item's
 * relationState, then either opening the cancel dialog or sending a follow request. Each click
 * builds a new callback object, and each pageType has its own callback class, so the redraw lands
 * on the list of that tab.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.camera.android.relation.RelationUtils;

class PageContentFragment$AccountsViewFocusAdapter$3 implements View.OnClickListener {
    final PageContentFragment$AccountsViewFocusAdapter
    adapter;
    /**
     * Callbacks read and change this item, then redraw the list that holds it.
     */
    final FriendItem
    item;
    /**
     * Used only as the row position for showCancelRelationDialog.
     */
    private int
    position;

    PageContentFragment$AccountsViewFocusAdapter$3(PageContentFragment$AccountsViewFocusAdapter adapter, FriendItem
            item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    /**
     * relationType 3 or 2 goes to showCancelRelationDialog with the row position. relationType 1 sends a
     * follow request. Any other relationType, or any pageType other than 1 or 2, does nothing.
     */
    @Override
    public void onClick(View v) {
        // This pageType pairs with the callback that redraws followItems.
        if (adapter.fragment.pageType == 1) {
            if (item.relationState == 3
                    || item.relationState == 2) {
                adapter.fragment.showCancelRelationDialog(item.userId, item, position);
            } else if (item.relationState == 1) {
                // The result goes to onRelationResult of the callback built here, which leaves the
                // item unchanged on failure.
                RelationUtils.requestWatch(adapter.fragment.activity,
                        item.userId,
                        true, new PageContentFragment$AccountsViewFocusAdapter$3$1(this), "3G_ANDROID_PROFILE");
            }
        } else if (adapter.fragment.pageType == 2) {
            if (item.relationState == 3) {
                adapter.fragment.showCancelRelationDialog(item.userId,
                        item, position);
            } else if (item.relationState == 2) {
                adapter.fragment.showCancelRelationDialog(item.userId,
                        item, position);
            } else if (item.relationState == 1) {
                // Same request as above, but its callback leads to a Runnable that redraws
                // fansItems instead.
                RelationUtils.requestWatch(adapter.fragment.activity,
                        item.userId,
                        true, new PageContentFragment$AccountsViewFocusAdapter$3$2(this), "3G_ANDROID_PROFILE");
            }
        }
    }
}
