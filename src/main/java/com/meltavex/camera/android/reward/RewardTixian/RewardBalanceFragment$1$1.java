package com.meltavex.camera.android.reward.RewardTixian;

/**
 * Updates the balance label on the UI thread. A null count shows as the text "null" because of the
 * string concatenation.
 */
class RewardBalanceFragment$1$1 implements Runnable {
	private String responseText;
	private RewardBalanceFragment$1 accountResponse;

	RewardBalanceFragment$1$1(RewardBalanceFragment$1 accountResponse,
			String text) {
		this.accountResponse = accountResponse;
		this.responseText = text;
	}

	@Override
	public void run() {
		this.accountResponse.fragment.balanceText
				.setText("" + this.responseText);

	}
}
