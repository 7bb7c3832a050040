/*
 * Handles the action button when the user has not joined the group. It puts groupId under group_id
 * and groupType under group_type in a Bundle, then opens LbsGroupJoinReasonFragment with those
 * arguments.
 */
package com.meltavex.camera.android.profile;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.lbsgroup.groupprofile.LbsGroupJoinReasonFragment;

class UserFragment2$49$1$2 implements View.OnClickListener {
    private UserFragment2$49$1 task;
    
    UserFragment2$49$1$2(final UserFragment2$49$1 task) {
        this.task = task;
    }
    
    @Override
    public void onClick(final View view) {
        final Bundle arguments = new Bundle();
        arguments.putLong("group_id", this.task.groupId);
        arguments.putInt("group_type", this.task.groupType);
        LbsGroupJoinReasonFragment.show(this.task.callback.fragment.activity, arguments);
    }
}
