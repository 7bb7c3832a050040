/*
 * Runs on the UI thread after the server reports a successful transfer; it updates the cached
 * group info so the chosen member is the owner and identity is 3, then shows a success dialog
 * naming that member whose OK button ends the screen.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class LbsGroupTransferFragment$4$1 implements Runnable {
    final LbsGroupTransferFragment$4 callback;

    LbsGroupTransferFragment$4$1(LbsGroupTransferFragment$4 lbsGroupTransferFragment$4) {
        this.callback = lbsGroupTransferFragment$4;
    }

    @Override
    public void run() {
        GroupInfo info = GroupManager.INSTANCE.getGroupInfo(this.callback.fragment.groupId);
        // With no cached group info the cache is left untouched, but the success dialog is still
        // shown.
        if (info != null) {
            info.ownerId = this.callback.fragment.adapter.currentUserId.longValue();
            info.identity = 3;
            GroupManager.INSTANCE.saveGroupInfo(info);
        }
        new RenrenConceptDialog.Builder(this.callback.fragment.activity).setMessage(this.callback.fragment.successMessage + this.callback.fragment.selectedMemberName).setNegativeButton(R.string.ok, new LbsGroupTransferFragment$4$1$1(this)).setCanceledOnTouchOutside(false).create().show();
    }
}
