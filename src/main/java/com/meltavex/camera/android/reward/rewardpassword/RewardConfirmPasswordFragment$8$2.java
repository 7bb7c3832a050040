/*
 * Runs on the UI thread after the reset request fails. It hides the progress dialog, then pops
 * this fragment and pushes RewardInputPasswordFragment with only the secret in its bundle, so the
 * new password is entered again from the start.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import android.os.Bundle;

class RewardConfirmPasswordFragment$8$2
  implements Runnable
{
  private RewardConfirmPasswordFragment$8 parentCallback;

  RewardConfirmPasswordFragment$8$2(RewardConfirmPasswordFragment$8 callback)
  {
    this.parentCallback = callback;
  }

  @Override
  public void run()
  {
    this.parentCallback.fragment.dismissProgress();
    Bundle bundle = new Bundle();
    bundle.putString("secret", this.parentCallback.fragment.secret);
    this.parentCallback.fragment.getHostActivity().popFragment();
    this.parentCallback.fragment.getHostActivity().pushFragment(RewardInputPasswordFragment.class, bundle, null);
  }
}
