/*
 * Receives the finished password from the password dialog and shows a progress message. It then
 * starts the withdrawal by asking for a nonce with pay type 3; the nonce handler encrypts the
 * password and sends the request.
 */
package com.meltavex.camera.android.reward.RewardTixian;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.reward.RewardRemainDialog;

class RewardTixianFragment$6 implements RewardRemainDialog.OnCompleteInputpwdListener
{
    private RewardTixianFragment fragment;

    RewardTixianFragment$6(RewardTixianFragment owner)
    {
        fragment = owner;
    }

    @Override
    public final void onPasswordComplete(String s)
    {
        try
        {
            fragment.showProgress("\u63D0\u73B0\u7533\u8BF7\u63D0\u4EA4\u4E2D...");
            ServiceProvider.getRewardNonce(false, 3, new RewardTixianFragment$9(fragment, s));
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
