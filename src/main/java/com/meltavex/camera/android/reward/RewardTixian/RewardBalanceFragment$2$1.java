package com.meltavex.camera.android.reward.RewardTixian;

/**
 * Reads fragment.balance when it runs, so it shows whatever the last reply stored.
 */
class RewardBalanceFragment$2$1 implements
		Runnable {

	private RewardBalanceFragment$2 tokensResponse;

	RewardBalanceFragment$2$1(
			RewardBalanceFragment$2 tokensResponse) {
		this.tokensResponse = tokensResponse;
	}

	@Override
	public void run() {
		this.tokensResponse.fragment.balanceText
				.setText(this.tokensResponse.fragment.balance);

	}

}
