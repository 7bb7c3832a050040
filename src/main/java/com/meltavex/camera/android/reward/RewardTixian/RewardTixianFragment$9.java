/*
 * Handles the nonce reply, the first of the two requests in a withdrawal. On success it stores the
 * nonce and identifier on the fragment and encrypts the nonce followed by the password with
 * RewardRSA.encrypt and RewardUtils.publicKey. It then sends the withdrawal with the typed amount
 * and Alipay details, and the withdrawal handler receives the reply.
 */
package com.meltavex.camera.android.reward.RewardTixian;

import com.meltavex.camera.android.reward.RewardRSA;
import com.meltavex.camera.android.reward.RewardUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RewardTixianFragment$9
    implements INetResponse
{

    /**
     * Password from the dialog, kept only until the nonce reply arrives.
     */
    private String password;
    final RewardTixianFragment fragment;

    RewardTixianFragment$9(RewardTixianFragment owner, String s)
    {
        fragment = owner;
        password = s;
    }

    @Override
    public void response(INetRequest inetrequest, JsonValue jsonvalue)
    {
        JsonObject jsonobject = (JsonObject)jsonvalue;
        if(Methods.noError(inetrequest, jsonobject))
        {
            fragment.nonce = jsonobject.getString("nonce");
            fragment.identifier = jsonobject.getString("identifier");
            try
            {
                RewardTixianFragment$7 callback = new RewardTixianFragment$7(fragment);
                ServiceProvider.rewardWithdraw(false, fragment.amountInput.getText().toString(), RewardRSA.encrypt((new StringBuilder()).append(fragment.nonce).append(password).toString(), RewardUtils.publicKey), fragment.alipayAccount, fragment.alipayName, fragment.identifier, callback);
                // Returning here skips the progress dismissal below, because the withdrawal
                // handler hides the progress dialog itself.
                return;
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            // Reached only after an exception, so the progress dialog does not stay on screen.
            fragment.runOnUiThread(new RewardTixianFragment$9$1(this));
        } else
        {
            fragment.runOnUiThread(new RewardTixianFragment$9$1(this));
        }
    }
}
