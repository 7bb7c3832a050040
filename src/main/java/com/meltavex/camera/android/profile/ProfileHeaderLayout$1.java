/*
 * Long-press handler for the profile name view: it records an operation log entry and returns
 * false, so the long press is not consumed.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

class ProfileHeaderLayout$1 implements View.OnLongClickListener {
    private ProfileHeaderLayout layout;
    
    ProfileHeaderLayout$1(ProfileHeaderLayout profileHeaderLayout) {}

    @Override
    public boolean onLongClick(View view) {
        OpLog.create("Hp").action("Ab").commit();
        return false;
    }

}
