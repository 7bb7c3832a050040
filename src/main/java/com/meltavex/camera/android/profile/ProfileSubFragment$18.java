/*
 * Redraws both feed adapters whenever the registered broadcast arrives, without changing data;
 * feedAdapter and headerFeedAdapter must both be non-null by then.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProfileSubFragment$18 extends BroadcastReceiver {
    private ProfileSubFragment fragment;

    ProfileSubFragment$18(ProfileSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.feedAdapter.notifyDataSetChanged();
        this.fragment.headerFeedAdapter.notifyDataSetChanged();
    }
}
