/*
 * Handles the reply to the withdrawal request and hides the progress dialog first. On success it
 * takes the amount, order number, creation time and Alipay details from the nested withdraw
 * object, plus the top-level status and error_msg, and passes them to a UI-thread task. On error
 * it passes the whole reply to the error task instead.
 */
package com.meltavex.camera.android.reward.RewardTixian;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RewardTixianFragment$7
    implements INetResponse
{

    /**
     * Package-visible, so the UI-thread tasks can reach the fragment and its dialogs.
     */
    final RewardTixianFragment fragment;

    RewardTixianFragment$7(RewardTixianFragment owner)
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
            JsonObject jsonobject1 = jsonobject.getJsonObject("withdraw");
            String s = jsonobject1.getString("count");
            String s1 = jsonobject1.getString("orderNo");
            long l = jsonobject1.getNum("createTime");
            JsonObject jsonobject2 = jsonobject1.getJsonObject("alipayInfo");
            String s2 = jsonobject2.getString("alipayAccount");
            String s3 = jsonobject2.getString("alipayName");
            int i = (int)jsonobject.getNum("status");
            String s4 = jsonobject.getString("error_msg");
            fragment.runOnUiThread(new RewardTixianFragment$7$1(this, i, s2, s3, s, l, s1, s4));
        } else
        {
            fragment.runOnUiThread(new RewardTixianFragment$7$2(this, jsonobject));
        }
    }
}
