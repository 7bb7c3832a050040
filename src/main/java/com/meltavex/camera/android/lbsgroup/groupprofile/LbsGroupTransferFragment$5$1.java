/*
 * Runs on the UI thread when the member-list request fails; only a session error makes the error
 * view show its timed message, and other errors show nothing here.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class LbsGroupTransferFragment$5$1 implements Runnable {
    private JsonObject result;
    private LbsGroupTransferFragment$5 callback;

    LbsGroupTransferFragment$5$1(LbsGroupTransferFragment$5 lbsGroupTransferFragment$5, JsonObject jsonObject) {
        this.callback = lbsGroupTransferFragment$5;
        this.result = jsonObject;
    }

    @Override
    public void run() {
        this.result.getString("error_msg");
        if (Methods.isSessionError(this.result)) {
            this.callback.fragment.errorView.showTimedMessage();
        }
    }
}
