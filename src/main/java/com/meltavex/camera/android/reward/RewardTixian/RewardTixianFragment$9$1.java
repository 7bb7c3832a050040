/*
 * Hides the progress dialog on the UI thread when the nonce request fails or building the
 * withdrawal request throws.
 */
package com.meltavex.camera.android.reward.RewardTixian;

class RewardTixianFragment$9$1
    implements Runnable
{

    private RewardTixianFragment$9 callback;

    RewardTixianFragment$9$1(RewardTixianFragment$9 callback1)
    {
        callback = callback1;
    }

    @Override
    public void run()
    {
        callback.fragment.dismissProgress();
    }
}
