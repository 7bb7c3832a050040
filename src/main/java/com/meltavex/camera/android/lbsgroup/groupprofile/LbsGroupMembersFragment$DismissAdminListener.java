/*
 * Maps taps in the action dialog shown for an admin row to fragment actions. Position 0 revokes
 * admin, 1 opens the ownership-transfer confirmation and 2 opens the remove confirmation for the
 * stored index. Any other position does nothing.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.view.View;
import android.widget.AdapterView;

class LbsGroupMembersFragment$DismissAdminListener implements AdapterView.OnItemClickListener {
    private int index;
    private LbsGroupMembersFragment fragment;

    public LbsGroupMembersFragment$DismissAdminListener(LbsGroupMembersFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (arg2 == 0) {
            fragment.cancelAdmin();
        } else if (arg2 == 1) {
            fragment.showTransferDialog();
        } else if (arg2 == 2) {
            fragment.showRemoveDialog(index);
        }
    }
}
