/*
 * Listener for the only button of the error 2022 dialog. It clears the typed password and
 * dismisses the password dialog, which ends this withdrawal attempt.
 */
package com.meltavex.camera.android.reward.RewardTixian;

import android.view.View;

class RewardTixianFragment$7$2$5
    implements android.view.View.OnClickListener
{

    private RewardTixianFragment$7$2 parent;

    RewardTixianFragment$7$2$5(RewardTixianFragment$7$2 owner)
    {
        parent = owner;
    }

    @Override
    public void onClick(View view)
    {
        parent.callback.fragment.remainDialog.setPassword("");
        parent.callback.fragment.remainDialog.dismiss();
    }
}
