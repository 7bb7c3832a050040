package com.meltavex.camera.android.reward.bindphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.ui.base.BaseActivity;

/**
 * Finishes the whole host activity, not just this page. It does nothing when there is no host
 * activity.
 */
class BaseRegisterFragment$2 extends BroadcastReceiver {

	private BaseRegisterFragment hostFragment;

	BaseRegisterFragment$2(BaseRegisterFragment fragment) {
		this.hostFragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		BaseActivity activity = hostFragment.getHostActivity();
		if (activity != null) {
			activity.finish();
		}
	}
}
