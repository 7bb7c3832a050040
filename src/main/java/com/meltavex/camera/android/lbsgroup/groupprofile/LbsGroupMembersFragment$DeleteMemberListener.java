/*
 * Handles a tap in the member action dialog. Whichever row is tapped, it asks the fragment to
 * confirm removing the member at the list index stored when the listener was built.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.view.View;
import android.widget.AdapterView;

class LbsGroupMembersFragment$DeleteMemberListener implements AdapterView.OnItemClickListener {
    private int index;
    private LbsGroupMembersFragment fragment;

    public LbsGroupMembersFragment$DeleteMemberListener(LbsGroupMembersFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        fragment.showRemoveDialog(index);
    }
}
