/*
 * Handles the tokens-account reply: reads tokensAmount, trims its decimals into tokenCount, and
 * posts a runnable that shows tokenCount on the UI thread, even when no new value was parsed.
 */
package com.meltavex.camera.android.reward;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class MyWalletFragment$3 implements INetResponse {
    final MyWalletFragment fragment;

    MyWalletFragment$3(MyWalletFragment myWalletFragment) {
        this.fragment = myWalletFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            // Without "TokensAccountResponse", str stays "0" and is shown as it is.
            String str = "0";
            JsonObject jsonObject2 = jsonObject.getJsonObject("TokensAccountResponse");
            if (jsonObject2 != null) {
                str = jsonObject2.getString("tokensAmount");
            }
            // If getString gives null, tokenCount keeps its earlier value.
            if (str != null) {
                // drop the last decimal digit when there are two or more, then a trailing ".0"
                int dot = str.indexOf('.');
                // For 12.345 the dot is at 2 and 6 - 2 = 4 > 2, giving 12.34; 5.00 becomes 5.0
                // here and then 5 below; 7.5 and 3 are left as they are.
                String substring = (dot >= 0 && str.length() - dot > 2) ? str.substring(0, str.length() - 1) : str;
                if (substring.endsWith(".0")) {
                    this.fragment.tokenCount = substring.substring(0, substring.length() - 2);
                } else {
                    this.fragment.tokenCount = substring;
                }
            }
            this.fragment.runOnUiThread(new MyWalletFragment$3$1(this));
        }
    }
}
