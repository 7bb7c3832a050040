/*
 * Handles taps in the action dialog for an ordinary member while admin slots remain. Position 0
 * makes the selected user an admin, 1 opens the ownership-transfer confirmation and 2 opens the
 * remove confirmation for the stored index.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.view.View;
import android.widget.AdapterView;

class LbsGroupMembersFragment$SetManager implements AdapterView.OnItemClickListener {
    private int index;
    private LbsGroupMembersFragment fragment;

    public LbsGroupMembersFragment$SetManager(LbsGroupMembersFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (arg2 == 0) {
            fragment.setAdmin();
        } else if (arg2 == 1) {
            fragment.showTransferDialog();
        } else if (arg2 == 2) {
            fragment.showRemoveDialog(index);
        }
    }
}
