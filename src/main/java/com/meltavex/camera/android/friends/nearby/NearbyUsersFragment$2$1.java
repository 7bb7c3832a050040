/*
 * Runnable that leaves the nearby users screen and opens the group feed, reaching the fragment,
 * its host activity and its group id through the owning response object.
 */
package com.meltavex.camera.android.friends.nearby;

import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;

class NearbyUsersFragment$2$1 implements Runnable {
    private NearbyUsersFragment$2 owner;

    NearbyUsersFragment$2$1(NearbyUsersFragment$2 response) {
        this.owner = response;
    }

    /**
     * Pops this fragment first, so the group feed opens in its place.
     */
    @Override
    public void run() {
        this.owner.fragment.getHostActivity().popFragmentOrFinish();
        // The group id is read when run executes, after the pop, so the feed opens for the
        // fragment's current group.
        LbsGroupFeedFragment.show(this.owner.fragment.getHostActivity(), new LbsGroupFeedFragment.ParamsBuilder(this.owner.fragment.groupId));
    }
}
