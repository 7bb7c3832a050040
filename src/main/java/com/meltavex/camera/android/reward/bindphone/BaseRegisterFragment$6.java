package com.meltavex.camera.android.reward.bindphone;

import android.view.View;

/**
 * Confirming exit closes the entire register flow.
 */
class BaseRegisterFragment$6 implements android.view.View.OnClickListener {
	private BaseRegisterFragment hostFragment;

	BaseRegisterFragment$6(BaseRegisterFragment fragment) {
		this.hostFragment=fragment;
	}

	@Override
	public void onClick(View view) {
		// The broadcast reaches every registered register page before this activity finishes.
		RegisterFragmentManager.INSTANCE.broadcastActions(true);
		hostFragment.getHostActivity().finish();
	}

}
