/*
 * Runs on the UI thread when the withdrawal reply has an error. It hides the progress dialog,
 * reads error_msg and error_code, and chooses what to do by code. Codes 2100 and 2103 each get a
 * tip dialog with two buttons, and 2022 gets one with a single button. Any other code shows the
 * message as a toast and clears the password.
 */
package com.meltavex.camera.android.reward.RewardTixian;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RewardDialogUtils;
import com.meltavex.camera.utils.json.JsonObject;

class RewardTixianFragment$7$2
    implements Runnable
{

    /**
     * Not private, because the button listeners reach the fragment through this field.
     */
    final RewardTixianFragment$7 callback;
    private JsonObject result;

    RewardTixianFragment$7$2(RewardTixianFragment$7 callback1, JsonObject jsonobject)
    {
        callback = callback1;
        result = jsonobject;
    }

    @Override
    public void run()
    {
        callback.fragment.dismissProgress();
        String errorMsg = result.getString("error_msg");
        long errorCode = result.getNum("error_code");
        if(errorCode == 2100L)
        {
            RewardDialogUtils.showTipDialog(callback.fragment.getHostActivity(), errorMsg, true, "\u91CD\u65B0\u8F93\u5165", new RewardTixianFragment$7$2$1(this), true, true, "\u5FD8\u8BB0\u5BC6\u7801", new RewardTixianFragment$7$2$2(this), true);
        } else
        if(errorCode == 2103L)
        {
            RewardDialogUtils.showTipDialog(callback.fragment.getHostActivity(), errorMsg, true, "\u5FD8\u8BB0\u5BC6\u7801", new RewardTixianFragment$7$2$3(this), true, true, "\u7A0D\u540E\u91CD\u8BD5", new RewardTixianFragment$7$2$4(this), false);
        } else
        if(errorCode == 2022L)
        {
            RewardDialogUtils.showTipDialog(callback.fragment.getHostActivity(), errorMsg, true, "\u6211\u77E5\u9053\u4E86", new RewardTixianFragment$7$2$5(this), false, false, "", null, false);
        } else
        {
            // The password dialog is only emptied here, not dismissed.
            Methods.showToast(errorMsg, false);
            callback.fragment.remainDialog.setPassword("");
        }
    }
}
