/*
 * Handles taps in the action dialog for an ordinary member once manageCount reaches 4, where no
 * set-admin option is offered. Position 0 opens the ownership-transfer confirmation and 1 opens
 * the remove confirmation for the stored index.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.view.View;
import android.widget.AdapterView;

class LbsGroupMembersFragment$TransferAndDeleteListener implements AdapterView.OnItemClickListener {
    private int index;
    private LbsGroupMembersFragment fragment;

    public LbsGroupMembersFragment$TransferAndDeleteListener(LbsGroupMembersFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (arg2 == 0) {
            fragment.showTransferDialog();
        } else if (arg2 == 1) {
            fragment.showRemoveDialog(index);
        }
    }
}
