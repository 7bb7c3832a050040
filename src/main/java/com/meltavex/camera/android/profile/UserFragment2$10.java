/*
 * Click handler that runs the fragment's access$8300 action only on the user's own profile, and
 * only while no refresh is in progress.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class UserFragment2$10 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$10(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!this.fragment.refreshing && this.fragment.isSelf) {
            UserFragment2.access$8300(this.fragment);
        }
    }
}
