/*
 * Callback for the identifier request made on confirm, and the turning point of the submit flow.
 * On success it stores the returned nonce on the fragment, encrypts the nonce followed by the
 * typed digits with RewardUtils.publicKey, and sends either a set or a reset request, handing the
 * reply to $7 or $8. On an error reply it posts $9$1 to clear the entry.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import android.text.TextUtils;

import com.meltavex.camera.android.reward.RewardRSA;
import com.meltavex.camera.android.reward.RewardUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RewardConfirmPasswordFragment$9
  implements INetResponse
{
  final RewardConfirmPasswordFragment fragment;

  RewardConfirmPasswordFragment$9(RewardConfirmPasswordFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void response(INetRequest request, JsonValue value)
  {
    JsonObject json = (JsonObject)value;
    if (Methods.noError(request, json))
    {
      this.fragment.nonce = json.getString("nonce");
      try
      {
        // No secret means a new password is being set, otherwise the existing one is changed.
        if (TextUtils.isEmpty(this.fragment.secret))
        {
          RewardConfirmPasswordFragment$7 setCallback = new RewardConfirmPasswordFragment$7(this.fragment);
          // The plaintext is a plain concatenation: nonce "ab" with digits "123456" encrypts the
          // string "ab123456".
          ServiceProvider.setPaymentPassword(false, RewardRSA.encrypt(this.fragment.nonce + this.fragment.inputPassword, RewardUtils.publicKey), setCallback);
          return;
        }
        RewardConfirmPasswordFragment$8 resetCallback = new RewardConfirmPasswordFragment$8(this.fragment);
        ServiceProvider.resetPaymentPassword(false, RewardRSA.encrypt(this.fragment.nonce + this.fragment.inputPassword, RewardUtils.publicKey), 1, this.fragment.secret, resetCallback);
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return;
      }
    }
    this.fragment.runOnUiThread(new RewardConfirmPasswordFragment$9$1(this));
  }
}
