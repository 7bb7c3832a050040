/*
 * Handles the account-info reply requested from onViewCreated. If the reply succeeds and has a
 * rewardAccount object, it stores the balance string on the fragment, sets the payment-password
 * and phone-bound flags in RewardUtils, and posts the hint update. The submit check later compares
 * the typed amount with this balance and chooses its path by these flags.
 */
package com.meltavex.camera.android.reward.RewardTixian;

import com.meltavex.camera.android.reward.RewardUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RewardTixianFragment$8
    implements INetResponse
{

    final RewardTixianFragment fragment;

    RewardTixianFragment$8(RewardTixianFragment owner)
    {
        fragment = owner;
    }

    @Override
    public void response(INetRequest inetrequest, JsonValue jsonvalue)
    {
        JsonObject jsonobject = (JsonObject)jsonvalue;
        fragment.dismissProgress();
        if(Methods.noError(inetrequest, jsonobject))
        {
            JsonObject jsonobject1 = jsonobject.getJsonObject("rewardAccount");
            (new StringBuilder()).append(jsonobject1);
            // If the object is missing, nothing changes: the balance stays null, and submit then
            // treats it as 0.
            if(jsonobject1 != null)
            {
                fragment.balance = jsonobject1.getString("rewardCount");
                long l = jsonobject1.getNum("bindPhoneNumber");
                jsonobject1.getString("phoneNumber");
                // Any non-zero value sets the flag to true, for this flag and for the phone flag
                // below; for example, 2 means set.
                if(jsonobject1.getNum("setPaymentPassword") == 0L)
                    RewardUtils.hasPaymentPassword = false;
                else
                    RewardUtils.hasPaymentPassword = true;
                if(l == 0L)
                    RewardUtils.isPhoneBound = false;
                else
                    RewardUtils.isPhoneBound = true;
                fragment.runOnUiThread(new RewardTixianFragment$8$1(this));
            }
        }
    }
}
