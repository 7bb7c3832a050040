/*
 * Keeps the group list in step with the detail list. When the detail list's first visible row
 * changes, that row becomes the selected group and the group list scrolls to it.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.widget.AbsListView;

import com.meltavex.camera.android.utils.Methods;

class StampCategoryFragment$3 implements AbsListView.OnScrollListener {
    final StampCategoryFragment fragment;

    StampCategoryFragment$3(StampCategoryFragment stampCategoryFragment) {
        this.fragment = stampCategoryFragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        Methods.logInfo("StampCategoryFragment", "mDetailLV onScroll");
        // Repeat calls for the same first row are skipped, and while scrollSyncEnabled is false
        // the scroll caused by a programmatic jump of the detail list is ignored.
        if (this.fragment.scrollPosition != firstVisibleItem && this.fragment.scrollSyncEnabled) {
            this.fragment.scrollPosition = firstVisibleItem;
            this.fragment.selectedPosition = this.fragment.scrollPosition;
            this.fragment.groupAdapter.notifyDataSetChanged();
            this.fragment.groupListView.setSelection(this.fragment.scrollPosition);
            Methods.logInfo("StampCategoryFragment",
                    "mGroupLV.setSelection:" + this.fragment.scrollPosition);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        Methods.logInfo("StampCategoryFragment", "mDetailLV onScrollStateChanged");
        // Any scroll state change, such as the user starting to drag, turns sync back on.
        this.fragment.scrollSyncEnabled = true;
    }
}
