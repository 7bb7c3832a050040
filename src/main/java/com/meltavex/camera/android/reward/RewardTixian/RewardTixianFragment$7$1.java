/*
 * Runs on the UI thread after a withdrawal reply without error. With status 1 it logs an event,
 * clears and closes the password dialog, and saves any non-empty Alipay account and name in
 * RewardUtils. It then opens the detail fragment with the order data. Any other status shows the
 * server's message as a toast.
 */
package com.meltavex.camera.android.reward.RewardTixian;

import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.camera.android.reward.RewardDetailFragment;
import com.meltavex.camera.android.reward.RewardUtils;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;

class RewardTixianFragment$7$1 implements Runnable
{

    private RewardTixianFragment$7 callback;
    /**
     * Status from the reply; only 1 counts as success.
     */
    private int status;
    private String alipayAccount;
    private String alipayName;
    private String count;
    /**
     * Creation time from the reply, passed to the detail screen unchanged as a long.
     */
    private long time;
    private String tradeOrder;
    private String errorMessage;

    RewardTixianFragment$7$1(RewardTixianFragment$7 callback1, int i, String s, String s1, String s2, long l, String s3, String 
            s4)
    {
        callback = callback1;
        status = i;
        alipayAccount = s;
        alipayName = s1;
        count = s2;
        time = l;
        tradeOrder = s3;
        errorMessage = s4;
    }

    @Override
    public void run()
    {
        if(status == 1)
        {
            OpLog.create("Hd").setAction("Fa").commit();
            // Clearing the password before dismissing means the dialog starts empty if it is
            // opened again.
            callback.fragment.remainDialog.setPassword("");
            callback.fragment.remainDialog.dismiss();
            // Empty values are skipped, so a blank value does not overwrite an account saved
            // earlier.
            if(!TextUtils.isEmpty(alipayAccount))
                RewardUtils.zfbAccount = alipayAccount;
            if(!TextUtils.isEmpty(alipayName))
                RewardUtils.zfbName = alipayName;
            Bundle bundle = new Bundle();
            bundle.putString("alipayAccount", alipayAccount);
            bundle.putString("alipayName", alipayName);
            bundle.putString("count", count);
            bundle.putLong("time", time);
            bundle.putInt("type", 1);
            bundle.putString("tradeOrder", tradeOrder);
            callback.fragment.activity.popIfCurrent(callback.fragment);
            callback.fragment.activity.startFragmentWithParams(RewardDetailFragment.class, bundle, null);
        } else
        {
            Methods.showToast(errorMessage, false);
        }
    }
}
