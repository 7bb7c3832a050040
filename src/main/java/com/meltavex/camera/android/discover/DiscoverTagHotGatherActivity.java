/*
 * Hosts DiscoverTagHotGatherFragment, started with no parameters, and closes itself when it
 * receives a broadcast with the finish action. The receiver is registered in onCreate and
 * unregistered in onDestroy, so any sender of that action can close the screen while it exists.
 */
package com.meltavex.camera.android.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.meltavex.camera.android.ui.base.BaseActivity;

public class DiscoverTagHotGatherActivity extends BaseActivity {

    private static String finishAction = "action.discover.tag.hot.gather.activity.finish";

    private BroadcastReceiver finishReceiver;

    private void registerFinishReceiver() {
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        registerReceiver(finishReceiver, new IntentFilter(finishAction));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerFinishReceiver();
        startFragmentWithParams(DiscoverTagHotGatherFragment.class, null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips unregistering when no receiver was created, because Android throws when asked to
        // unregister an unknown receiver.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }
}
