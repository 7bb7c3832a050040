/*
 * Registered for SET_PWD_ACTION; each broadcast it receives re-fetches the bind info, so the phone
 * row, password row and account list refresh.
 */
package com.meltavex.camera.android.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BindAccountFragment$6 extends BroadcastReceiver {
    private BindAccountFragment fragment;

    BindAccountFragment$6(BindAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.requestBindInfo();
    }
}
