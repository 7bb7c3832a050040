/*
 * Handles the reply to the reward-account request. When Methods.noError accepts it, the
 * rewardAccount object's count is stored on the fragment and each alipayInfoList entry is appended
 * to the fragment's alipayAccounts list. The phone and payment-password flags and the first
 * account's name and number are copied into RewardUtils statics. The count is then shown by
 * posting a runnable through the fragment's runOnUiThread.
 */
package com.meltavex.camera.android.reward;

import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class MyWalletFragment$1 implements INetResponse {
    final MyWalletFragment fragment;

    MyWalletFragment$1(MyWalletFragment myWalletFragment) {
        this.fragment = myWalletFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            JsonObject jsonObject2 = jsonObject.getJsonObject("rewardAccount");
            // A reply without rewardAccount changes nothing and posts no UI update.
            if (jsonObject2 != null) {
                String string = jsonObject2.getString("rewardCount");
                this.fragment.count = string;
                long num = jsonObject2.getNum("bindPhoneNumber");
                jsonObject2.getString("phoneNumber");
                long num2 = jsonObject2.getNum("setPaymentPassword");
                JsonArray jsonArray = jsonObject2.getJsonArray("alipayInfoList");
                if (jsonArray != null) {
                    // The array is sized from the JSON array so copyInto fills it entry by entry;
                    // an empty array adds no accounts.
                    JsonObject[] jsonObjectArr = new JsonObject[jsonArray.size()];
                    jsonArray.copyInto(jsonObjectArr);
                    if (jsonArray.size() != 0) {
                        for (int i = 0; i < jsonObjectArr.length; i++) {
                            JsonObject jsonObject3 = jsonObjectArr[i];
                            RewardZFBData rewardZFBData = new RewardZFBData();
                            rewardZFBData.zfbAccount = jsonObject3.getString("alipayAccount");
                            rewardZFBData.zfbName = jsonObject3.getString("alipayName");
                            this.fragment.alipayAccounts.add(rewardZFBData);
                        }
                    }
                }
                // Any non-zero value counts as true, so 1 or 2 both mark the phone as bound; the
                // same holds for the payment password below.
                if (num == 0) {
                    RewardUtils.isPhoneBound = false;
                } else {
                    RewardUtils.isPhoneBound = true;
                }
                if (num2 == 0) {
                    RewardUtils.hasPaymentPassword = false;
                } else {
                    RewardUtils.hasPaymentPassword = true;
                }
                // Only entry 0 of the list feeds RewardUtils; if its name or account is empty, the
                // previous static value is kept rather than cleared.
                if (!(this.fragment.alipayAccounts == null || this.fragment.alipayAccounts.size() <= 0 || TextUtils.isEmpty(((RewardZFBData) this.fragment.alipayAccounts.get(0)).zfbName))) {
                    RewardUtils.zfbName = ((RewardZFBData) this.fragment.alipayAccounts.get(0)).zfbName;
                }
                if (!(this.fragment.alipayAccounts == null || this.fragment.alipayAccounts.size() <= 0 || TextUtils.isEmpty(((RewardZFBData) this.fragment.alipayAccounts.get(0)).zfbAccount))) {
                    RewardUtils.zfbAccount = ((RewardZFBData) this.fragment.alipayAccounts.get(0)).zfbAccount;
                }
                this.fragment.runOnUiThread(new MyWalletFragment$1$1(this, string));
            }
        }
    }
}
