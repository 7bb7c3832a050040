/*
 * Handles taps on the group entry row, which UserFragment2$49$1 wires up whatever the join state.
 * It builds LbsGroupFeedFragment params for the task's groupId, tags the entry as
 * OTHERS_PROFILE_GROUP, and shows the group feed.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.lbsgroup.StatisticsEnum;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;

class UserFragment2$49$1$3 implements View.OnClickListener {
    private UserFragment2$49$1 task;
    
    UserFragment2$49$1$3(final UserFragment2$49$1 task) {
        this.task = task;
    }
    
    @Override
    public void onClick(final View view) {
        final LbsGroupFeedFragment.ParamsBuilder builder = new LbsGroupFeedFragment.ParamsBuilder(this.task.groupId);
        builder.setEnterGroupProfile(StatisticsEnum.EnterGroupProfile.OTHERS_PROFILE_GROUP);
        LbsGroupFeedFragment.show(this.task.callback.fragment.activity, builder);
    }
}
