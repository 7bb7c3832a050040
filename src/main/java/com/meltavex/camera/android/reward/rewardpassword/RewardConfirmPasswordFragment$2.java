/*
 * Title-bar click handler that logs an operation event and then opens a tip dialog asking whether
 * to cancel this operation. The dialog's confirm choice uses $2$1, which finishes the activity,
 * and its close choice uses $2$2.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.RewardDialogUtils;

class RewardConfirmPasswordFragment$2
  implements View.OnClickListener
{
  final RewardConfirmPasswordFragment fragment;

  RewardConfirmPasswordFragment$2(RewardConfirmPasswordFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    OpLog.create("Xe").setAction("Fa").commit();
    RewardDialogUtils.showTipDialog(this.fragment.getHostActivity(), "确定取消本次操作?", true, "确定", new RewardConfirmPasswordFragment$2$1(this), true, true, "关闭", new RewardConfirmPasswordFragment$2$2(this), false);
  }
}
