/*
 * Handles the reply to the minimum-amount request that is sent when the fragment's animation
 * starts, and stores the reply's "count" as the fragment's minAmount.
 */
package com.meltavex.camera.android.reward.RewardTixian;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RewardTixianFragment$10
    implements INetResponse
{

    private RewardTixianFragment fragment;

    RewardTixianFragment$10(RewardTixianFragment owner)
    {
        fragment = owner;
    }

    @Override
    public void response(INetRequest inetrequest, JsonValue jsonvalue)
    {
        JsonObject jsonobject = (JsonObject)jsonvalue;
        if(Methods.noError(inetrequest, jsonobject))
        {
            // A missing count gives 0, so the submit check accepts any amount; an error reply
            // leaves the earlier value.
            fragment.minAmount = (int)jsonobject.getNum("count", 0L);
        }
    }
}
