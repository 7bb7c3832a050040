/*
 * Ends a load cycle for the profile tab. It stops the loading indicators on both the list and grid
 * views and shows the header. It then picks one display state by checking, in order: no network,
 * any skip flag or own profile, userStatus 6, userStatus 7, viewing rights, and finally no rights.
 * It only reads fragment fields that other code sets, such as mainPrivacyOpen from the minifeed
 * response runnable, and it writes views directly, so it must run on the UI thread.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.utils.Methods;

/**
 * Ends a load cycle: stops loading indicators on both list views, then picks what the tab shows
 * from network, privacy and user state.
 */
class ProfileSubFragmentRefreshRunnable implements Runnable {
    /**
     * Holds the fragment whose views and paging state this runnable reads and changes in place.
     */
    private ProfileSubFragment fragment;

    ProfileSubFragmentRefreshRunnable(ProfileSubFragment profileSubFragment) {
        fragment = profileSubFragment;
    }

    @Override
    public void run() {
        // loadingBar is null-checked. listView, gridListView, headerContainer and emptyView are
        // not, so they must already exist when this runs.
        if (fragment.loadingBar != null) {
            fragment.loadingBar.setLoading(false);
        }
        fragment.hideProgress();
        fragment.listView.refreshComplete();
        fragment.listView.loadMoreComplete();
        fragment.gridListView.refreshComplete();
        fragment.gridListView.loadMoreComplete();
        fragment.headerContainer.getHeight();
        fragment.headerContainer.setVisibility(View.VISIBLE);
        // No network takes priority over every other state: footers are hidden, paging stops, and
        // the no-network empty view is shown.
        if (!Methods.isNetworkAvailable()) {
            fragment.listView.setHideFooter();
            fragment.gridListView.setHideFooter();
            // Forces paging off even if the response just set hasMore to true, because a later
            // load could not reach the server.
            fragment.setHasMore(false);
            fragment.emptyView.showMessageRes(R.drawable.common_img_no_network,
                    R.string.newsfeed_page_no_data);
            if (fragment.listAdapter != null) {
                fragment.listAdapter.notifyDataSetChanged();
            }
            if (fragment.gridAdapter != null) {
                fragment.gridAdapter.notifyDataSetChanged();
            }
        } else if (fragment.skipPrivacyCheck || fragment.skipHeaderStub || fragment.skipProfileHeader
                || fragment.isSelf) {
            // Only this branch clears the header padding, for tabs that skip the privacy check or
            // header, or for the user's own profile.
            fragment.headerContainer.setPadding(0, 0, 0, 0);
            // The same call runs on the only other path that shows content, the rights branch with
            // privacy open and no block.
            ProfileSubFragment.access$7400(fragment);
            if (fragment.headerLayout != null) {
                fragment.headerLayout.setRelationStatus(fragment.relationStatus);
            }
            if (fragment.listAdapter != null) {
                fragment.listAdapter.notifyDataSetChanged();
            }
            if (fragment.gridAdapter != null) {
                fragment.gridAdapter.notifyDataSetChanged();
            }
        } else if (fragment.profileModel != null
                && fragment.profileModel.userStatus == 6) {
            // userStatus 6 and 7 both show the not-registered image with different text. Both
            // branches stop paging before they refresh the adapters.
            fragment.setHasMore(false);
            fragment.emptyView.showMessageRes(
                    R.drawable.common_img_not_registered,
                    R.string.profile_not_register_prompt);
            fragment.emptyView.showMessageRes(
                    R.drawable.common_img_not_registered,
                    R.string.profile_not_register_prompt);
            if (fragment.headerLayout != null) {
                fragment.headerLayout.setRelationStatus(fragment.relationStatus);
            }
            if (fragment.listAdapter != null) {
                fragment.listAdapter.notifyDataSetChanged();
            }
            if (fragment.gridAdapter != null) {
                fragment.gridAdapter.notifyDataSetChanged();
            }
        } else if (fragment.profileModel != null
                && fragment.profileModel.userStatus == 7) {
            // For userStatus 7, paging stops after the message is shown. Since this all runs in
            // one pass on the UI thread, the order changes nothing visible.
            fragment.emptyView.showMessageRes(
                    R.drawable.common_img_not_registered,
                    R.string.common_timeline_mini_feed_super_spread);
            fragment.setHasMore(false);
            if (fragment.headerLayout != null) {
                fragment.headerLayout.setRelationStatus(fragment.relationStatus);
            }
            if (fragment.listAdapter != null) {
                fragment.listAdapter.notifyDataSetChanged();
            }
            if (fragment.gridAdapter != null) {
                fragment.gridAdapter.notifyDataSetChanged();
            }
        } else if (fragment.profileModel == null
                || fragment.profileModel.hasRight
                || fragment.relationStatus == RelationStatus.DOUBLE_WATCH) {
            // Even then, mainPrivacyOpen of 0 or a blocked user shows the forbidden prompt and
            // stops paging.
            if (fragment.mainPrivacyOpen == 0
                    || fragment.isBlocked) {
                // For example, with the network up, no skip flags, profileModel null and
                // mainPrivacyOpen 0, this forbidden prompt appears. mainPrivacyOpen is only
                // updated for the minifeed tab, so other tabs see whatever value it last held.
                fragment.emptyView
                        .show(
                                R.drawable.common_img_empty,
                                R.string.profile_tab_forbiden_prompt);
                fragment.setHasMore(false);
                if (fragment.headerLayout != null) {
                    fragment.headerLayout.setRelationStatus(fragment.relationStatus);
                }
                if (fragment.listAdapter != null) {
                    fragment.listAdapter.notifyDataSetChanged();
                }
                if (fragment.gridAdapter != null) {
                    fragment.gridAdapter.notifyDataSetChanged();
                }
            } else {
                // Privacy is open and the user is not blocked, so the loaded content stays visible
                // and paging keeps the hasMore value set by the response.
                ProfileSubFragment.access$7400(fragment);
                if (fragment.headerLayout != null) {
                    fragment.headerLayout.setRelationStatus(fragment.relationStatus);
                }
                if (fragment.listAdapter != null) {
                    fragment.listAdapter.notifyDataSetChanged();
                }
                if (fragment.gridAdapter != null) {
                    fragment.gridAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // All remaining cases lack rights and get the forbidden prompt. Every branch ends by
            // updating the header relation and refreshing any adapter that exists.
            fragment.emptyView.showMessageRes(
                    R.drawable.common_img_empty,
                    R.string.profile_tab_forbiden_prompt);
            // This path is reached when profileModel exists, hasRight is false and relationStatus
            // is not DOUBLE_WATCH.
            fragment.setHasMore(false);
            if (fragment.headerLayout != null) {
                fragment.headerLayout.setRelationStatus(fragment.relationStatus);
            }
            if (fragment.listAdapter != null) {
                fragment.listAdapter.notifyDataSetChanged();
            }
            if (fragment.gridAdapter != null) {
                fragment.gridAdapter.notifyDataSetChanged();
            }
        }
    }
}
