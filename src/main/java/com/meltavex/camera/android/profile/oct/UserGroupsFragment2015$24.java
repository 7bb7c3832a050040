package com.meltavex.camera.android.profile.oct;

import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Parses the token amount into tokensAmount. Falls back to "0" when the amount is absent or ends
 * up empty.
 */
class UserGroupsFragment2015$24 implements INetResponse {
    final UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$24(UserGroupsFragment2015 userGroupsFragment2015) {
        this.fragment = userGroupsFragment2015;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            // Without "TokensAccountResponse", amount stays "0" and is shown as it is.
            String amount = "0";
            JsonObject accountJson = jsonObject.getJsonObject("TokensAccountResponse");
            if (accountJson != null) {
                amount = accountJson.getString("tokensAmount");
            }
            if (amount != null) {
                // Drops the last decimal digit when there are two or more, then any trailing ".0".
                // For example, "12.00" becomes "12.0" and then "12", while "12.50" becomes "12.5".
                int dot = amount.indexOf('.');
                amount = (dot >= 0 && amount.length() - dot > 2) ? amount.substring(0, amount.length() - 1) : amount;
                if (amount.endsWith(".0")) {
                    this.fragment.tokensAmount = amount.substring(0, amount.length() - 2);
                } else {
                    this.fragment.tokensAmount = amount;
                }
            }
            if (TextUtils.isEmpty(this.fragment.tokensAmount)) {
                this.fragment.tokensAmount = "0";
            }
            this.fragment.runOnUiThread(new UserGroupsFragment2015$24$1(this));
        }
    }
}
