/*
 * Click listener for a view type 0 group row. When the item's group id is nonzero, it opens that
 * group's feed screen and tags the entry source as the user's own profile or another user's, based
 * on the fragment's isMyProfile flag. A zero id makes the click do nothing.
 */
package com.meltavex.camera.android.lbsgroup;

import android.view.View;

import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.lbsgroup.model.ProfileGroupItem;

class ProfileGroupListFragment$ProfileGroupAdapter$1 implements View.OnClickListener {
    private ProfileGroupListFragment$ProfileGroupAdapter adapter;
    private ProfileGroupItem item;

    ProfileGroupListFragment$ProfileGroupAdapter$1(ProfileGroupListFragment$ProfileGroupAdapter profileGroupAdapter,
            ProfileGroupItem item) {
        this.adapter = profileGroupAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.groupId != 0) {
            LbsGroupFeedFragment.ParamsBuilder builder = new LbsGroupFeedFragment.ParamsBuilder(
                    item.groupId);
            if (adapter.fragment.isMyProfile) {
                builder.setEnterGroupProfile(StatisticsEnum.EnterGroupProfile.MY_PROFILE_GROUP);
            } else {
                builder.setEnterGroupProfile(StatisticsEnum.EnterGroupProfile.OTHERS_PROFILE_GROUP);
            }
            LbsGroupFeedFragment.show(
                    adapter.fragment.mActivity, builder);
        }
    }
}
