/*
 * Dialog dismiss listener that takes no action when its dialog closes.
 */
package com.meltavex.camera.android.profile.oct;

import android.content.DialogInterface;

class UserGroupsFragment2015$15 implements DialogInterface.OnDismissListener {
    private UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$15(UserGroupsFragment2015 fragment) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
