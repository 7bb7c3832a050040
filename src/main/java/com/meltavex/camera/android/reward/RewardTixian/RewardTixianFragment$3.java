/*
 * Close listener given to the password dialog after onResume rebuilds it. It opens the account
 * page for a result with request code 100 and passes the current account and name.
 */
package com.meltavex.camera.android.reward.RewardTixian;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class RewardTixianFragment$3 implements View.OnClickListener
{
    private RewardTixianFragment fragment;

    RewardTixianFragment$3(RewardTixianFragment owner)
    {
        fragment = owner;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putString("alipayAccount", fragment.alipayAccount);
        bundle.putString("alipayName", fragment.alipayName);
        // The fragment's onActivityResult reads the new account and name back when the result code
        // is 100.
        TerminalIAcitvity.launchForResultWithMap(fragment.activity, RewardAddzhifubaoFragment.class, bundle, 100, null);
    }
}
