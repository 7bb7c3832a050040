/*
 * Listener for the first button of the error 2103 dialog. It clears the typed password and opens
 * the same web page as the second button of the 2100 dialog.
 */
package com.meltavex.camera.android.reward.RewardTixian;

import android.view.View;

import com.meltavex.camera.android.webview.BaseWebViewFragment;

class RewardTixianFragment$7$2$3
    implements android.view.View.OnClickListener
{

    private RewardTixianFragment$7$2 parent;

    RewardTixianFragment$7$2$3(RewardTixianFragment$7$2 owner)
    {
        parent = owner;
    }

    @Override
    public void onClick(View view)
    {
        parent.callback.fragment.remainDialog.setPassword("");
        BaseWebViewFragment.openWebPageNoTitleBar(parent.callback.fragment.getHostActivity(), "\u5FD8\u8BB0\u5BC6\u7801", "https://reward.example/paymentpassword/h5", true, false);
    }
}
