/*
 * Broadcast receiver that finishes the host activity of the fragment it was built with.
 * BaseRegisterFragment registers it in onCreate for its per-class action and unregisters it in
 * onDestroy.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.ui.base.BaseActivity;

/**
 * 通过广播的方式销毁此Fragment相关联的Activity
 */
class BaseRegisterFragment$1 extends BroadcastReceiver {
    private BaseRegisterFragment parentFragment;

    BaseRegisterFragment$1(BaseRegisterFragment parent) {
        parentFragment = parent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseActivity activity = parentFragment.getHostActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
