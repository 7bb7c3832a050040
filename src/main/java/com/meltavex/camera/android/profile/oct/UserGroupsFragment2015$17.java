/*
 * On any broadcast, clears the visit-relations flag and refreshes the fragment's message count
 * view; the intent itself is not read.
 */
package com.meltavex.camera.android.profile.oct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserGroupsFragment2015$17 extends BroadcastReceiver {
    private UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$17(UserGroupsFragment2015 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RedBubbleUtil.setVisitRelations(false);
        fragment.updateMessageCountView();
    }
}
