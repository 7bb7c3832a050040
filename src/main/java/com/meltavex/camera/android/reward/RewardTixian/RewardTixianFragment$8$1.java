/*
 * Runs on the UI thread after the account info loads. It saves the balance string as
 * RewardUtils.defaultMoney and shows it in the amount field's hint, between two fixed pieces of
 * text.
 */
package com.meltavex.camera.android.reward.RewardTixian;

import com.meltavex.camera.android.reward.RewardUtils;

class RewardTixianFragment$8$1 implements Runnable
{

    private RewardTixianFragment$8 callback;

    RewardTixianFragment$8$1(RewardTixianFragment$8 callback1)
    {
        callback = callback1;
    }

    @Override
    public void run()
    {
        RewardUtils.defaultMoney = callback.fragment.balance;
        callback.fragment.amountInput.setHint((new StringBuilder()).append("\u5F53\u524D\u4F59\u989D").append(callback.fragment.balance).append("\u5143").toString());
    }
}
