package com.meltavex.camera.android.reward.bindphone;

import android.view.View;

/**
 * Cancel button of the exit dialog. Its click runs no code here.
 */
class BaseRegisterFragment$5 implements View.OnClickListener {
	private BaseRegisterFragment hostFragment;

	BaseRegisterFragment$5(BaseRegisterFragment fragment) {
	}

	@Override
	public void onClick(View view) {

	}
}
