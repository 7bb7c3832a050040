/*
 * Runs on the UI thread when the set-password reply reports an error. It empties inputPassword and
 * redraws the dots so that the user can type the digits again.
 */
package com.meltavex.camera.android.reward.rewardpassword;

class RewardConfirmPasswordFragment$7$2
  implements Runnable
{
  private RewardConfirmPasswordFragment$7 parentCallback;

  RewardConfirmPasswordFragment$7$2(RewardConfirmPasswordFragment$7 callback)
  {
    this.parentCallback = callback;
  }

  @Override
  public void run()
  {
    this.parentCallback.fragment.inputPassword = "";
    this.parentCallback.fragment.showPasswordDots(this.parentCallback.fragment.inputPassword);
  }
}
