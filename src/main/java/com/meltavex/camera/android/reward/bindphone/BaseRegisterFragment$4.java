package com.meltavex.camera.android.reward.bindphone;

/**
 * Dismisses only while showing, so extra hideProgress calls have no effect.
 */
class BaseRegisterFragment$4 implements Runnable {
	private BaseRegisterFragment hostFragment;

	BaseRegisterFragment$4(BaseRegisterFragment fragment) {
		this.hostFragment=fragment;
	}

	@Override
	public void run() {
		if (hostFragment.progressDialog.isShowing()) {
			hostFragment.progressDialog.dismiss();
		}
	}

}
