/*
 * Applies a finished load to the UI, using the hasMore flag given by its creator. It hides the
 * loading overlay and ends the pull-to-refresh state only for refresh loads. It then gives the
 * friends list to the adapter and updates the footer and the empty state.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

class SchoolmateFragment$6$1 implements Runnable {
    private SchoolmateFragment$6 parent;
    private boolean hasMore;

    SchoolmateFragment$6$1(SchoolmateFragment$6 schoolmateFragment6, boolean hasMore) {
        this.parent = schoolmateFragment6;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        if (parent.fragment.hasOverlay() && parent.fragment.isOverlayShowing()) {
            parent.fragment.hideOverlay();
        }
        if (parent.isRefresh) {
            parent.fragment.listView.refreshComplete();
        }
        parent.fragment.friendsAdapter.setFriends(parent.fragment.friends);
        // With a null list or at most one school, the arrow is hidden and hasMultipleSchools is
        // cleared, so header clicks no longer open the chooser.
        if (parent.fragment.schools == null || parent.fragment.schools.size() <= 1) {
            // 若只有一所学校或无数据，不显示箭头和下拉。
            parent.fragment.arrowIcon.setVisibility(View.GONE);
            parent.fragment.hasMultipleSchools = false;
        } else {
            // 若有多所学校，显示箭头
            parent.fragment.arrowIcon.setVisibility(View.VISIBLE);
            parent.fragment.hasMultipleSchools = true;
        }
        // The school list and header text are filled only on the first page. Clearing isFirstPage
        // makes later pages skip this step.
        if (parent.fragment.isFirstPage && parent.fragment.schools.size() > 0) {
            // 学校列表和选择项
            parent.fragment.schoolAdapter.setSchools(parent.fragment.schools);
            parent.fragment.schoolNameView.setText(parent.fragment.selectedSchool);
            parent.fragment.isFirstPage = false;
        }
        if (hasMore) {
            parent.fragment.listView.setShowFooter();
        } else {
            parent.fragment.listView.setAutoLoadMore(false, 1);
            parent.fragment.listView.setShowFooterNoMoreComments();
        }
        parent.fragment.listView.notifyLoadMoreComplete();
        SchoolmateFragment.updateEmptyStateOf(parent.fragment, false);
    }
}
