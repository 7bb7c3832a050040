/*
 * Opens the password dialog, filled in with the typed amount and the chosen Alipay account and
 * name. The submit click posts this task with a 500 ms delay.
 */
package com.meltavex.camera.android.reward.RewardTixian;

import com.meltavex.camera.android.utils.RewardDialogUtils;

class RewardTixianFragment$2 implements Runnable
{
    private RewardTixianFragment fragment;

    RewardTixianFragment$2(RewardTixianFragment owner)
    {
        fragment = owner;
    }

    @Override
    public void run()
    {
        RewardDialogUtils.showRemainDialogWithText(fragment.remainDialog, true, fragment.amountInput.getText().toString(), "提现", fragment.alipayAccount, fragment.alipayName);
    }
}
