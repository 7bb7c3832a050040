/*
 * Listener for the second button of the error 2103 dialog. It only clears the typed password and
 * does nothing else to the password dialog.
 */
package com.meltavex.camera.android.reward.RewardTixian;

import android.view.View;

class RewardTixianFragment$7$2$4
    implements android.view.View.OnClickListener
{

    private RewardTixianFragment$7$2 parent;

    RewardTixianFragment$7$2$4(RewardTixianFragment$7$2 owner)
    {
        parent = owner;
    }

    @Override
    public void onClick(View view)
    {
        parent.callback.fragment.remainDialog.setPassword("");
    }
}
