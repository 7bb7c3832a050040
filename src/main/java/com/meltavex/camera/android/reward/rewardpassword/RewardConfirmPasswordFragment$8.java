/*
 * Response callback for the reset-password request. An error reply posts $8$2, which hides the
 * progress dialog and returns the user to the entry screen. A good reply passes the integer result
 * to $8$1 on the UI thread. Unlike $7, this callback does not hide the progress dialog itself.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RewardConfirmPasswordFragment$8
  implements INetResponse
{
  final RewardConfirmPasswordFragment fragment;

  RewardConfirmPasswordFragment$8(RewardConfirmPasswordFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void response(INetRequest request, JsonValue value)
  {
    JsonObject json = (JsonObject)value;
    if (!Methods.noError(request, json))
    {
      this.fragment.runOnUiThread(new RewardConfirmPasswordFragment$8$2(this));
      return;
    }
    int i = (int)json.getNum("result");
    json.getString("error_msg");
    this.fragment.runOnUiThread(new RewardConfirmPasswordFragment$8$1(this, i));
  }
}
