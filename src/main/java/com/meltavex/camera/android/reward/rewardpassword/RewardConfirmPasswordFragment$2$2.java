/*
 * Close action of the title-bar cancel dialog. Its constructor keeps no reference, and its click
 * method takes no action of its own.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import android.view.View;

class RewardConfirmPasswordFragment$2$2
  implements View.OnClickListener
{
  private RewardConfirmPasswordFragment$2 parentListener;

  RewardConfirmPasswordFragment$2$2(RewardConfirmPasswordFragment$2 listener)
  {
  }

  @Override
  public void onClick(View view)
  {
  }
}
