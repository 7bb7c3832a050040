/*
 * On the UI thread, hides the game center red dot. Any exception from the view call is swallowed.
 */
package com.meltavex.camera.android.profile.oct;

import android.view.View;

class UserGroupsFragment2015$21$2 implements Runnable {
    private UserGroupsFragment2015$21 outer;

    UserGroupsFragment2015$21$2(UserGroupsFragment2015$21 o) {
        this.outer = o;
    }
    @Override
    public void run() {
        try {
            outer.fragment.gameCenterRedDot.setVisibility(View.GONE);
        } catch (Exception e) {
            // do nothing
        }
    }
}
