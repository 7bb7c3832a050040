/*
 * Runs on the UI thread when verification fails, hiding the progress dialog and branching on the
 * reply's error_code. Codes 2100 and 2103 each open a two-button tip dialog showing error_msg; any
 * other code shows error_msg as a toast and resets the entry.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RewardDialogUtils;
import com.meltavex.camera.utils.json.JsonObject;

class RewardChangePasswordFragment$2$2 implements Runnable {
    final RewardChangePasswordFragment$2 owner;
    private JsonObject errorResponse;

    RewardChangePasswordFragment$2$2(RewardChangePasswordFragment$2 anonymousClass2, JsonObject jsonObject) {
        this.owner = anonymousClass2;
        this.errorResponse = jsonObject;
    }

    @Override
    public void run() {
        this.owner.fragment.hideProgress();
        String string = this.errorResponse.getString("error_msg");
        long num = this.errorResponse.getNum("error_code");
        // For 2100 the first button only resets the entry and the second also opens the web page;
        // for 2103 these roles are swapped.
        if (num == 2100) {
            RewardDialogUtils.showTipDialog(this.owner.fragment.getHostActivity(), string, true, "重新输入", new RewardChangePasswordFragment$2$2$1(this), true, true, "忘记密码", new RewardChangePasswordFragment$2$2$2(this), false);
        } else if (num == 2103) {
            RewardDialogUtils.showTipDialog(this.owner.fragment.getHostActivity(), string, true, "忘记密码", new RewardChangePasswordFragment$2$2$3(this), true, true, "稍后重试", new RewardChangePasswordFragment$2$2$4(this), false);
        } else {
            Methods.showToast(string, false);
            this.owner.fragment.inputPassword = "";
            this.owner.fragment.showPasswordDots(this.owner.fragment.inputPassword);
        }
    }
}
