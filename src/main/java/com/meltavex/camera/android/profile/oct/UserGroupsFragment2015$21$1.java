/*
 * On the UI thread, shows the game center icon when its URL is non-empty. Any exception thrown
 * while showing it is swallowed.
 */
package com.meltavex.camera.android.profile.oct;

import android.text.TextUtils;

class UserGroupsFragment2015$21$1 implements Runnable {
    private UserGroupsFragment2015$21 outer;

    UserGroupsFragment2015$21$1(UserGroupsFragment2015$21 o) {
        this.outer = o;
    }
    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(outer.fragment.gameIconUrl)) {
                outer.fragment.showGameCenterIcon(outer.fragment.gameIconUrl);
            }
        } catch (Exception e) {
            // do nothing
        }
    }
}
