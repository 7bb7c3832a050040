/*
 * UI-thread step that applies the set-password result code. A code of 1 shows the success toast,
 * records in RewardUtils that a payment password exists, broadcasts the bind action when fromRmd
 * is set, and finishes the activity. Any other code clears the typed entry, redraws empty dots and
 * shows the failure toast, which leaves the user on this screen to type again.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import android.content.Intent;

import com.meltavex.camera.android.reward.RewardUtils;
import com.meltavex.camera.android.utils.Methods;

class RewardConfirmPasswordFragment$7$1
  implements Runnable
{
  private RewardConfirmPasswordFragment$7 parentCallback;
  private int resultCode;

  RewardConfirmPasswordFragment$7$1(RewardConfirmPasswordFragment$7 callback, int resultCode)
  {
    this.parentCallback = callback;
    this.resultCode = resultCode;
  }

  @Override
  public void run()
  {
    if (this.resultCode == 1)
    {
      Methods.showToast("密码设置成功", false);
      RewardUtils.hasPaymentPassword = true;
      if (this.parentCallback.fragment.fromRmd)
      {
        Intent intent = new Intent();
        intent.setAction("com.meltavex.camera.reward.bind");
        this.parentCallback.fragment.getHostActivity().sendBroadcast(intent);
      }
      this.parentCallback.fragment.activity.finish();
      return;
    }
    this.parentCallback.fragment.inputPassword = "";
    this.parentCallback.fragment.showPasswordDots(this.parentCallback.fragment.inputPassword);
    Methods.showToast("密码设置失败", false);
  }
}
