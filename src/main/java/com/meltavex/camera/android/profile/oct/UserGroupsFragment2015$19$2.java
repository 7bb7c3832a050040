/*
 * Runnable that hides the parent fragment's app icon view.
 */
package com.meltavex.camera.android.profile.oct;

import android.view.View;

class UserGroupsFragment2015$19$2 implements Runnable{
    private UserGroupsFragment2015$19 outer;

    UserGroupsFragment2015$19$2(UserGroupsFragment2015$19 fragment$19) {
        this.outer = fragment$19;
    }

    @Override
    public void run() {
        // Any exception raised while reaching or hiding the view is swallowed, so run returns
        // quietly instead of propagating it.
        try {
            outer.fragment.mAppIconView.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }
}
