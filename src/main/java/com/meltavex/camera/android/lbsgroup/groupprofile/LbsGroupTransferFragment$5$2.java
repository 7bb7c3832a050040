package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.R;

/**
 * Runs on the UI thread to show the empty view for a group with no listed members.
 */
class LbsGroupTransferFragment$5$2 implements Runnable {
    private LbsGroupTransferFragment$5 callback;

    LbsGroupTransferFragment$5$2(LbsGroupTransferFragment$5 lbsGroupTransferFragment$5) {
        this.callback = lbsGroupTransferFragment$5;
    }

    @Override
    public void run() {
        this.callback.fragment.errorView.showMessage(R.drawable.refresh_no_data_icon, "");
    }
}
