/*
 * Opens a member's profile, with name and head image, when a row is clicked; the adapter creates
 * one per bind, capturing that row's member data.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.view.View;

import com.meltavex.camera.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.camera.android.profile.UserFragment2;

class LbsGroupActivityDetailParticipants$MembersListAdapter$1 implements View.OnClickListener {
    private LbsGroupActivityDetailParticipants$MembersListAdapter adapter;

    /**
     * Fixed at bind time; binding the row again installs a new listener.
     */
    private FreshmanMembersData data;

    LbsGroupActivityDetailParticipants$MembersListAdapter$1(LbsGroupActivityDetailParticipants$MembersListAdapter adapter, FreshmanMembersData data) {
        this.adapter = adapter;
        this.data = data;
    }

    public void onClick(View v) {
        UserFragment2.openProfileWithHead(adapter.participants.activity, this.data.id, this.data.name, this.data.headUrl);
    }
}
