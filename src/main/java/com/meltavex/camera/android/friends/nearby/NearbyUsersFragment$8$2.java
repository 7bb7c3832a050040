/*
 * Applies one page of nearby-user results to the fragment's list and views. On a refresh it ends
 * the refresh and empties the list before adding. New users are appended only when their id is not
 * already loaded, and the footer then shows either more or no more. It then updates the empty
 * view, page offset and title, and makes the title icon clickable again after 500 ms.
 */
package com.meltavex.camera.android.friends.nearby;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.friends.nearby.data.NearbyUserData;

class NearbyUsersFragment$8$2 implements Runnable {
    final NearbyUsersFragment$8 owner;
    private NearbyUsersFragment$NearbyUserResponseData responseData;

    NearbyUsersFragment$8$2(NearbyUsersFragment$8 loader, NearbyUsersFragment$NearbyUserResponseData nearbyUserResponseData) {
        this.owner = loader;
        this.responseData = nearbyUserResponseData;
    }

    @Override
    public void run() {
        boolean found;
        if (this.owner.isRefresh) {
            this.owner.fragment.mUserListView.refreshComplete();
        }
        // pageOffset2 advances for every applied page, whether it is a refresh or not.
        this.owner.fragment.pageOffset2++;
        if (this.owner.isRefresh) {
            // Clearing before the merge means a refresh keeps only this response's users, still
            // de-duplicated among themselves.
            this.owner.fragment.loadedUsers.clear();
        }
        // append only the users that are not in the list yet
        if (this.responseData.users != null) {
            int i = 0;
            // Each response user is compared by id against the whole current list. For example, a
            // response of ids 7, 9, 7 merged into a list holding 9 adds 7 once and nothing else.
            while (i < this.responseData.users.size()) {
                found = false;
                for (int i2 = 0; i2 < this.owner.fragment.loadedUsers.size(); i2++) {
                    if (((NearbyUserData) this.owner.fragment.loadedUsers.get(i2)).id == this.responseData.users.get(i).id) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    this.owner.fragment.loadedUsers.add(this.responseData.users.get(i));
                }
                i++;
            }
        }
        this.owner.fragment.userListAdapter.notifyDataSetChanged();
        // When hasMore is false, the list is told that loading more has ended and shows the
        // no-more footer instead.
        if (this.responseData.hasMore) {
            this.owner.fragment.mUserListView.setShowFooter();
        } else {
            this.owner.fragment.mUserListView.updateLoadMoreState(false, 1);
            this.owner.fragment.mUserListView.setShowFooterNoMoreComments();
        }
        this.owner.fragment.mUserListView.notifyLoadMoreComplete();
        // The list can be empty even after merging, for example on a refresh with a null or empty
        // response; in that case the empty view is shown.
        if (this.owner.fragment.loadedUsers.size() == 0) {
            NearbyUsersFragment.showEmptyView(this.owner.fragment);
        }
        NearbyUsersFragment nearbyUsersFragment = this.owner.fragment;
        // applyPageOffset receives the loader's page, not pageOffset2.
        int offset = this.owner.page;
        NearbyUsersFragment.applyPageOffset(nearbyUsersFragment, offset);
        this.owner.fragment.setTitle(NearbyUsersFragment.getTitleText(this.owner.fragment));
        RenrenApplication.getApplicationHandler().postDelayed(new NearbyUsersFragment$8$2$1(this), 500);
    }
}
