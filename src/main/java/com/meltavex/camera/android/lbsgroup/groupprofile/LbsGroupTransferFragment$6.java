/*
 * Handles taps on the title bar's image view by finishing the host activity with result code 0 and
 * no data, the same exit the back key takes.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.view.View;

class LbsGroupTransferFragment$6 implements View.OnClickListener {
    private LbsGroupTransferFragment fragment;

    LbsGroupTransferFragment$6(LbsGroupTransferFragment lbsGroupTransferFragment) {
        this.fragment = lbsGroupTransferFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getHostActivity().finishWithResult(0, null);
    }
}
