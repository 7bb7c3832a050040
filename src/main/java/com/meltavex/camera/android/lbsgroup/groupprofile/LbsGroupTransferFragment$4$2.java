/*
 * Runs on the UI thread when the transfer request returns an error, showing the failure message in
 * a dialog whose OK button has no listener of its own; touches outside it do not cancel it.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class LbsGroupTransferFragment$4$2 implements Runnable {
    private LbsGroupTransferFragment$4 callback;

    LbsGroupTransferFragment$4$2(LbsGroupTransferFragment$4 lbsGroupTransferFragment$4) {
        this.callback = lbsGroupTransferFragment$4;
    }

    @Override
    public void run() {
        new RenrenConceptDialog.Builder(this.callback.fragment.activity).setMessage(this.callback.fragment.failureMessage).setNegativeButton(R.string.ok, null).setCanceledOnTouchOutside(false).create().show();
    }
}
