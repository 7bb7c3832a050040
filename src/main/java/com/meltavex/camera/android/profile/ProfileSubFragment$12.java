/*
 * Finishes a load or refresh on the profile screen. It ends the refresh and load-more indicators
 * on both lists, shows the header and marks data as loaded, then chooses between refreshing
 * adapter data and showing an empty-view message. The choice rests on network availability, the
 * kind of profile, profileModel.userStatus, the permission and relation, and defaultPageCount.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.utils.Methods;

class ProfileSubFragment$12 implements Runnable {
    private ProfileSubFragment fragment;

    ProfileSubFragment$12(ProfileSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.refreshListener != null) {
            // onRefresh(false) tells the listener that refreshing has stopped.
            this.fragment.refreshListener.onRefresh(false);
        }
        this.fragment.hideOverlay();
        this.fragment.hasData = true;
        this.fragment.feedListView.notifyRefreshComplete();
        this.fragment.feedListView.notifyLoadMoreComplete();
        this.fragment.profileListView.onRefreshComplete();
        this.fragment.profileListView.onLoadComplete();
        this.fragment.headerView.getHeight();
        this.fragment.headerView.setVisibility(0);
        if (this.fragment.profileFragment != null) {
            this.fragment.profileFragment.setDataLoaded(true);
        }
        if (Methods.isNetworkAvailable()) {
            // Own profile, collection, mass org and official accounts always get their data shown,
            // with the header padding reset to zero.
            if (this.fragment.isOfficialAccount || this.fragment.isMyCollection || this.fragment.isMassOrg || this.fragment.isSelf) {
                this.fragment.headerView.setPadding(0, 0, 0, 0);
                this.fragment.refreshAdapterData();
            } else if (this.fragment.profileModel == null || this.fragment.profileModel.userStatus != 6) {
                if (this.fragment.profileModel == null || this.fragment.profileModel.userStatus != 7) {
                    // Without the right to view, the list shows the empty message unless the
                    // relation is DOUBLE_WATCH.
                    if (this.fragment.profileModel != null && !this.fragment.profileModel.hasRight && this.fragment.relationStatus != RelationStatus.DOUBLE_WATCH) {
                        this.fragment.emptyView.showMessageRes(2130837907, 2131428782);
                        this.fragment.postEmptyState(false);
                    } else if (this.fragment.defaultPageCount == 0 || this.fragment.isSpecialUser) {
                        this.fragment.emptyView.showMessageRes(2130837907, 2131428782);
                        this.fragment.postEmptyState(false);
                    } else {
                        this.fragment.refreshAdapterData();
                    }
                } else {
                    this.fragment.emptyView.showMessageRes(2130837914, 2131428778);
                    this.fragment.postEmptyState(false);
                }
            } else {
                this.fragment.postEmptyState(false);
                this.fragment.emptyView.showMessageRes(2130837914, 2131428762);
                this.fragment.emptyView.showMessageRes(2130837914, 2131428762);
            }
            // These updates run after every branch while the network is available.
            if (this.fragment.headerLayout != null) {
                this.fragment.headerLayout.setRelationStatus(this.fragment.relationStatus);
            }
            if (this.fragment.feedAdapter != null) {
                this.fragment.feedAdapter.notifyDataSetChanged();
            }
            if (this.fragment.headerFeedAdapter != null) {
                this.fragment.headerFeedAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        // Without a network, both footers are hidden and the empty view shows its message, but the
        // adapters still redraw whatever data they hold.
        this.fragment.feedListView.setHideFooter();
        this.fragment.profileListView.setHideFooter();
        this.fragment.postEmptyState(false);
        this.fragment.emptyView.showMessageRes(2130837910, 2131427890);
        if (this.fragment.feedAdapter != null) {
            this.fragment.feedAdapter.notifyDataSetChanged();
        }
        if (this.fragment.headerFeedAdapter != null) {
            this.fragment.headerFeedAdapter.notifyDataSetChanged();
        }
    }
}
