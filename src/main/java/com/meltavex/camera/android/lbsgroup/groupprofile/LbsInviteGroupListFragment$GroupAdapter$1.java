/*
 * Click listener for one group row. It stores the tapped group's id under invite_group_id in the
 * fragment's arguments and closes the current screen with animation turned off. It then launches
 * TerminalIAcitvity with LbsInviteFrientsFragment and that same bundle, which still holds
 * group_info as well as the chosen id.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class LbsInviteGroupListFragment$GroupAdapter$1 implements View.OnClickListener {
    private LbsInviteGroupListFragment$GroupAdapter adapter;
    private LbsInviteGroupListFragment$GroupItem item;

    LbsInviteGroupListFragment$GroupAdapter$1(LbsInviteGroupListFragment$GroupAdapter groupAdapter,
            LbsInviteGroupListFragment$GroupItem groupItem) {
        this.adapter = groupAdapter;
        this.item = groupItem;
    }

    @Override
    public void onClick(View view) {
        ((LbsInviteGroupListFragment) this.adapter.fragment).arguments.putLong("invite_group_id", this.item.getGroupId());
        this.adapter.fragment.getHostActivity().setAnimationEnabled(false);
        this.adapter.fragment.getHostActivity().popFragmentOrFinish();
        TerminalIAcitvity.launch(this.adapter.fragment.getHostActivity(), LbsInviteFrientsFragment.class, ((LbsInviteGroupListFragment) this.adapter.fragment).arguments);
    }
}
