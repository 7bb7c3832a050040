/*
 * Handles the earning-count reply: stores earning_count on the fragment, decides showEarningTip,
 * then posts a runnable that shows or hides the tip on the UI thread.
 */
package com.meltavex.camera.android.reward;

import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.Date;

class MyWalletFragment$2 implements INetResponse {
    final MyWalletFragment fragment;

    MyWalletFragment$2(MyWalletFragment myWalletFragment) {
        this.fragment = myWalletFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            this.fragment.earningCount = jsonObject.getString("earning_count");
            // the tip is shown only for non-zero earnings not yet seen today
            if (VisitorIncSyncUtil.getLastEarningTime().equals(this.fragment.dateFormat.format(new Date()) + this.fragment.earningCount) || this.fragment.earningCount == null || this.fragment.earningCount.equals("0.0000")) {
                this.fragment.showEarningTip = false;
            } else {
                this.fragment.showEarningTip = true;
            }
            this.fragment.runOnUiThread(new MyWalletFragment$2$1(this));
        }
    }
}
