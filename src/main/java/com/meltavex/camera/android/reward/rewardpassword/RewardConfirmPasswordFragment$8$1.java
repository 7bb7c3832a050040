/*
 * Handles the reset-password response held in resultCode, closing the progress dialog and then
 * either finishing the activity or resetting the typed digits.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import com.meltavex.camera.android.reward.RewardUtils;
import com.meltavex.camera.android.utils.Methods;

class RewardConfirmPasswordFragment$8$1
  implements Runnable
{
  private RewardConfirmPasswordFragment$8 parentCallback;
  private int resultCode;

  RewardConfirmPasswordFragment$8$1(RewardConfirmPasswordFragment$8 callback, int resultCode)
  {
    this.parentCallback = callback;
    this.resultCode = resultCode;
  }

  @Override
  public void run()
  {
    // Dismissed before the branch so the dialog closes on success and failure alike.
    this.parentCallback.fragment.dismissProgress();
    // Only result 1 counts as success. Otherwise the entry is cleared silently and the user stays
    // on this screen.
    if (this.resultCode == 1)
    {
      Methods.showToast("密码修改成功", false);
      RewardUtils.hasPaymentPassword = true;
      this.parentCallback.fragment.activity.finish();
      return;
    }
    this.parentCallback.fragment.inputPassword = "";
    // Redraws the dots from the now empty input, so none show.
    this.parentCallback.fragment.showPasswordDots(this.parentCallback.fragment.inputPassword);
  }
}
