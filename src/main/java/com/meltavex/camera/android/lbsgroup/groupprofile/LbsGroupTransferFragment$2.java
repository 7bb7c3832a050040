/*
 * Toggles the one member chosen as the transfer target when a list row is tapped; the chosen id
 * lives in the adapter's currentUserId and its name in the fragment's selectedMemberName, which
 * the title-bar button checks before confirming.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.lbsgroup.model.FreshmanMembersData;

class LbsGroupTransferFragment$2 implements android.widget.AdapterView.OnItemClickListener {
    private LbsGroupTransferFragment fragment;

    LbsGroupTransferFragment$2(LbsGroupTransferFragment lbsGroupTransferFragment) {
        this.fragment = lbsGroupTransferFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.fragment.selectedMember = (FreshmanMembersData) this.fragment.adapter.getItem((int) j);
        // Rows whose isGroupAdmin is 1 are ignored, so they can never be chosen.
        if (this.fragment.selectedMember.isGroupAdmin != 1) {
            // Tapping the member already chosen clears the choice: id -1, empty name, and the
            // title-bar button stops taking clicks.
            if (this.fragment.adapter.currentUserId.longValue() == this.fragment.selectedMember.id) {
                this.fragment.leftView2.setClickable(false);
                this.fragment.adapter.currentUserId = Long.valueOf(-1);
                this.fragment.selectedMemberName = "";
            } else {
                this.fragment.leftView2.setClickable(true);
                this.fragment.adapter.currentUserId = Long.valueOf(this.fragment.selectedMember.id);
                this.fragment.selectedMemberName = this.fragment.selectedMember.name;
            }
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
