/*
 * Confirm action of the cancel dialog shown on back when no keyboard has been created. It finishes
 * the fragment's activity.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import android.view.View;

class RewardConfirmPasswordFragment$5
  implements View.OnClickListener
{
  private RewardConfirmPasswordFragment fragment;

  RewardConfirmPasswordFragment$5(RewardConfirmPasswordFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.activity.finish();
  }
}
