/*
 * Response callback for the set-password request. It hides the progress dialog first. If
 * Methods.noError accepts the reply, it reads the numeric result and posts $7$1 with it; otherwise
 * it posts $7$2 to clear the entry. Both follow-ups go through runOnUiThread because they redraw
 * the dots and show toasts.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RewardConfirmPasswordFragment$7
  implements INetResponse
{
  final RewardConfirmPasswordFragment fragment;

  RewardConfirmPasswordFragment$7(RewardConfirmPasswordFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void response(INetRequest request, JsonValue value)
  {
    this.fragment.dismissProgress();
    JsonObject json = (JsonObject)value;
    if (Methods.noError(request, json))
    {
      int i = (int)json.getNum("result");
      json.getString("error_msg");
      this.fragment.runOnUiThread(new RewardConfirmPasswordFragment$7$1(this, i));
      return;
    }
    this.fragment.runOnUiThread(new RewardConfirmPasswordFragment$7$2(this));
  }
}
