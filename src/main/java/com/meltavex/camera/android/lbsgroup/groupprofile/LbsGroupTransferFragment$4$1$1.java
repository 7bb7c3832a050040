/*
 * Handles the OK button of the transfer-success dialog: it broadcasts the group profile refresh
 * action with GroupInfo2TransferSuccess set to true, then finishes the host activity through
 * finishWithFragmentResult(1, -1, null).
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.content.Intent;
import android.view.View;

class LbsGroupTransferFragment$4$1$1 implements View.OnClickListener {
    private LbsGroupTransferFragment$4$1 task;

    LbsGroupTransferFragment$4$1$1(LbsGroupTransferFragment$4$1 lbsGroupTransferFragment$4$1) {
        this.task = lbsGroupTransferFragment$4$1;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("GroupInfo2TransferSuccess", true);
        intent.setAction("LbsGroupProfileFragment_refresh_action_tag");
        this.task.callback.fragment.activity.sendBroadcast(intent);
        this.task.callback.fragment.activity.finishWithFragmentResult(1, -1, null);
    }
}
