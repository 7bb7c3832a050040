/*
 * Receives the server's reply to the transfer request and hands the UI work to the UI thread: code
 * 1 schedules the success handling, any other code toasts the server's summary, and a request
 * error schedules the failure dialog. The progress indicator is switched off at the end in every
 * case, including replies that are not JSON objects.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsGroupTransferFragment$4 implements INetResponse {
    final LbsGroupTransferFragment fragment;

    LbsGroupTransferFragment$4(LbsGroupTransferFragment lbsGroupTransferFragment) {
        this.fragment = lbsGroupTransferFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                int num = (int) jsonObject.getNum("code");
                String string = jsonObject.getString("summary");
                if (num == 1) {
                    this.fragment.runOnUiThread(new LbsGroupTransferFragment$4$1(this));
                } else {
                    Methods.showToast(string, false);
                }
            } else {
                this.fragment.runOnUiThread(new LbsGroupTransferFragment$4$2(this));
            }
        }
        Methods.postFragmentTask(this.fragment.progressTarget, false);
    }
}
