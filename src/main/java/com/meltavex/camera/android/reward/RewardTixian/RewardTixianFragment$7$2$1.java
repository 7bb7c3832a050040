/*
 * Listener for the first button of the dialog shown for error code 2100. It only clears the
 * password typed into the password dialog.
 */
package com.meltavex.camera.android.reward.RewardTixian;

import android.view.View;

class RewardTixianFragment$7$2$1
    implements android.view.View.OnClickListener
{

    private RewardTixianFragment$7$2 parent;

    RewardTixianFragment$7$2$1(RewardTixianFragment$7$2 owner)
    {
        parent = owner;
    }

    @Override
    public void onClick(View view)
    {
        parent.callback.fragment.remainDialog.setPassword("");
    }
}
