/*
 * Reloads the current tab from offset zero on any broadcast it receives; the fragment registers it
 * for ACTION_REFRESH in onCreateView and unregisters it in onDestroy.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LbsGroupActivitiesFragment$3 extends BroadcastReceiver {
    private LbsGroupActivitiesFragment fragment;
    LbsGroupActivitiesFragment$3(LbsGroupActivitiesFragment ref){
        super();
        fragment = ref;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refresh();
    }
}
