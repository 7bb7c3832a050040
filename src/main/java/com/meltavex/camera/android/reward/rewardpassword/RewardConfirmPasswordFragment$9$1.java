/*
 * UI-thread cleanup for when the nonce request fails. It clears the typed password, redraws empty
 * dots and hides the progress dialog that the confirm click opened.
 */
package com.meltavex.camera.android.reward.rewardpassword;

class RewardConfirmPasswordFragment$9$1
  implements Runnable
{
  private RewardConfirmPasswordFragment$9 parentCallback;

  RewardConfirmPasswordFragment$9$1(RewardConfirmPasswordFragment$9 callback)
  {
    this.parentCallback = callback;
  }

  @Override
  public void run()
  {
    this.parentCallback.fragment.inputPassword = "";
    this.parentCallback.fragment.showPasswordDots(this.parentCallback.fragment.inputPassword);
    this.parentCallback.fragment.dismissProgress();
  }
}
