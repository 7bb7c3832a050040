/*
 * Calls refreshTitleBar on the owning StoresFragment for each broadcast it receives;
 * StoresFragment registers it for the theme-change-finished action.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ThemeChangeReceiver extends BroadcastReceiver {

    private StoresFragment fragment;

    ThemeChangeReceiver(StoresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshTitleBar();
    }
}
