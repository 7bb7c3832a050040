/*
 * Close action of that back-key cancel dialog. It stores no fragment reference, and its click
 * method takes no action of its own.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import android.view.View;

class RewardConfirmPasswordFragment$4
  implements View.OnClickListener
{
  private RewardConfirmPasswordFragment fragment;

  RewardConfirmPasswordFragment$4(RewardConfirmPasswordFragment fragment)
  {
  }

  @Override
  public void onClick(View view)
  {
  }
}
