/*
 * Confirm action of the title-bar cancel dialog. It reaches the fragment through the parent
 * listener and finishes the fragment's activity, which ends the flow.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import android.view.View;

class RewardConfirmPasswordFragment$2$1
  implements View.OnClickListener
{
  private RewardConfirmPasswordFragment$2 parentListener;

  RewardConfirmPasswordFragment$2$1(RewardConfirmPasswordFragment$2 listener)
  {
    this.parentListener = listener;
  }

  @Override
  public void onClick(View view)
  {
    this.parentListener.fragment.activity.finish();
  }
}
