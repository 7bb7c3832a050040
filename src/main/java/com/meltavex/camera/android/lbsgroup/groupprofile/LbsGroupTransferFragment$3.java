/*
 * Sends the transfer request through startTransfer when the positive button of the confirmation
 * dialog is pressed.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.view.View;

class LbsGroupTransferFragment$3 implements View.OnClickListener {
    private LbsGroupTransferFragment fragment;

    LbsGroupTransferFragment$3(LbsGroupTransferFragment lbsGroupTransferFragment) {
        this.fragment = lbsGroupTransferFragment;
    }

    @Override
    public void onClick(View view) {
        LbsGroupTransferFragment.startTransfer(this.fragment);
    }
}
