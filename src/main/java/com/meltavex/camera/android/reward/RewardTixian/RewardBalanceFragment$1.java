package com.meltavex.camera.android.reward.RewardTixian;

import com.meltavex.camera.android.reward.RewardUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Handles the reward account reply. It stores the phone-binding and payment-password flags in
 * RewardUtils and shows rewardCount.
 */
class RewardBalanceFragment$1 implements
		INetResponse {
	final RewardBalanceFragment fragment;

	RewardBalanceFragment$1(RewardBalanceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest req,
			final JsonValue jsonObj) {
		JsonObject json = (JsonObject) jsonObj;
		if (Methods.noError(req,
				json)) {
			JsonObject rewardAccount = json
					.getJsonObject("rewardAccount");
			// A reply without rewardAccount changes nothing and shows no toast.
			if (rewardAccount != null) {
				String rewardCount = rewardAccount
						.getString("rewardCount");
				long flag = rewardAccount
						.getNum("bindPhoneNumber");
				String phoneNumber = rewardAccount
						.getString("phoneNumber");
				long flag2 = rewardAccount
						.getNum("setPaymentPassword");
				// Any nonzero value counts as true for both flags.
				if (flag == 0) {
					RewardUtils.isPhoneBound = false;
				} else {
					RewardUtils.isPhoneBound = true;
				}
				if (flag2 == 0) {
					RewardUtils.hasPaymentPassword = false;
				} else {
					RewardUtils.hasPaymentPassword = true;
				}
				// The label is touched only through runOnUiThread.
				this.fragment.runOnUiThread(new RewardBalanceFragment$1$1(
						this,rewardCount));
			}

		} else {
			// Only a failed request shows a toast.
			Methods.showToast("获取账户信息失败", false);
		}

	}
}
