package com.meltavex.camera.android.reward.RewardTixian;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RewardBalanceFragment$2 implements
		INetResponse {
	final RewardBalanceFragment fragment;

	RewardBalanceFragment$2(RewardBalanceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest req,
			final JsonValue jsonObj) {
		JsonObject json = (JsonObject) jsonObj;
		if (Methods.noError(req,
				json)) {
			JsonObject TokensAccount = json
					.getJsonObject("TokensAccountResponse");

			String tokensAmount = "0";
			if (TokensAccount != null) {
				tokensAmount = TokensAccount
						.getString("tokensAmount");
			}
			// Example: "25.01" becomes "25.0" and then "25". "25.50" becomes "25.5", which has no
			// trailing ".0".
			if (tokensAmount != null) {
				// drop the second decimal digit, if any, then a trailing ".0"
				String amount = tokensAmount;
				int dot = tokensAmount.indexOf('.');
				if (dot >= 0 && dot < tokensAmount.length() - 2) {
					amount = tokensAmount.substring(0,
							tokensAmount.length() - 1);
				}
				if (amount.endsWith(".0")) {
					this.fragment.balance = amount
							.substring(0, amount.length() - 2);
				} else {
					this.fragment.balance = amount;
				}

			}
			// Posts even when tokensAmount is null, so the earlier balance is shown again.
			this.fragment.runOnUiThread(new RewardBalanceFragment$2$1(
					this));
		}
	}

}
