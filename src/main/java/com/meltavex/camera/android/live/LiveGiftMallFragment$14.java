/*
 * Handles the reply to the balance query. On success it parses tokensAmount, stores it as the
 * fragment's balance and as comboManager's comboBudget, formats tokensDisplay, then posts
 * LiveGiftMallFragment$14$1 to the UI thread. On error it posts LiveGiftMallFragment$14$2 instead.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.StringUtils;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveGiftMallFragment$14 implements INetResponse {
    final LiveGiftMallFragment fragment;

    LiveGiftMallFragment$14(LiveGiftMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue jsonValue) {
        // The cast throws ClassCastException if the reply is not a JSON object.
        JsonObject jsonObject = (JsonObject) jsonValue;
        String tokens;
        // When TokensAccountResponse is missing, tokens stays "0.0" and the balance becomes 0. A
        // null amount leaves the previous balance and text unchanged.
        if (Methods.noError(request, jsonObject)) {
            tokens = "0.0";
            JsonObject tokenAccountResponse = jsonObject.getJsonObject("TokensAccountResponse");
            if (tokenAccountResponse != null) {
                tokens = tokenAccountResponse.getString("tokensAmount");
            }
            if (tokens != null) {
                // Throws NumberFormatException if the amount is not numeric.
                this.fragment.tokensAmount = Double.parseDouble(tokens);
                if (this.fragment.comboManager != null) {
                    // Keeps the combo budget equal to the new balance.
                    this.fragment.comboManager.comboBudget = this.fragment.tokensAmount;
                }
                this.fragment.tokensDisplay = StringUtils.formatAmount(this.fragment.tokensAmount);
            }
            // Also runs when tokens is null, redrawing the previous tokensDisplay.
            this.fragment.activity.runOnUiThread(new LiveGiftMallFragment$14$1(this));

        } else {
            // Views change only through runOnUiThread, as in the success branch.
            this.fragment.activity.runOnUiThread(new LiveGiftMallFragment$14$2(this));
        }
    }
}
