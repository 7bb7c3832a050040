package com.meltavex.camera.android.reward.bindphone;

/**
 * Must run on the UI thread; showProgress posts it there.
 */
class BaseRegisterFragment$3 implements Runnable {

	private BaseRegisterFragment hostFragment;

	BaseRegisterFragment$3(BaseRegisterFragment hostFragment) {
		this.hostFragment=hostFragment;
	}

	@Override
	public void run() {
		hostFragment.progressDialog.show();
	}

}
