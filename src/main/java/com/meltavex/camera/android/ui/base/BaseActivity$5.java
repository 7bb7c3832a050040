/*
 * Broadcast receiver that BaseActivity creates once per instance and registers in onCreate for the
 * night mode setting action.
 */
package com.meltavex.camera.android.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 夜间模式设置广播
 */
class BaseActivity$5 extends BroadcastReceiver {
    private BaseActivity activity;
    
    BaseActivity$5(BaseActivity activity) {
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
