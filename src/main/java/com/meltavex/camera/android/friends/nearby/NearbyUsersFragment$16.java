/*
 * Click handler that opens the filter choice dialog. The first click builds the dialog from the
 * option labels, the item listener and the current selection; later clicks reuse it. Every click
 * also submits an operation log entry.
 */
package com.meltavex.camera.android.friends.nearby;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class NearbyUsersFragment$16 implements View.OnClickListener {
    private NearbyUsersFragment fragment;

    NearbyUsersFragment$16(NearbyUsersFragment nearbyUsersFragment) {
        this.fragment = nearbyUsersFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.initFilterOptions();
        if (this.fragment.conceptDialog == null) {
            this.fragment.conceptDialog = new RenrenConceptDialog.Builder(this.fragment.getHostActivity()).setItems(this.fragment.filterOptionLabels, this.fragment.filterItemClickListener, null).create();
            this.fragment.conceptDialog.setTitleVisible(false).setChoiceMode(1).setSelectedItem(this.fragment.selectedFilterIndex).show();
        } else {
            // A reused dialog keeps the selection that NearbyUsersFragment$21 last set on it.
            this.fragment.conceptDialog.show();
        }
        OpLog.create("Bf").setSubType("Ab").submit();
    }
}
