/*
 * Redraws the profile page on any broadcast this receiver gets. It reads nothing from the intent
 * and just tells both the list adapter and the grid adapter that their data changed.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProfileSubFragmentNotifyReceiver extends BroadcastReceiver {
    private ProfileSubFragment fragment;

    ProfileSubFragmentNotifyReceiver(ProfileSubFragment profileSubFragment) {
        fragment = profileSubFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.listAdapter.notifyDataSetChanged();
        fragment.gridAdapter.notifyDataSetChanged();
    }
}
