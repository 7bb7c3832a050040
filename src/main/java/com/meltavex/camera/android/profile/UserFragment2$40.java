/*
 * Click listener that closes the screen by calling finish() on the fragment's activity.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class UserFragment2$40 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$40(UserFragment2 userFragment2) {
        this.fragment = userFragment2;
    }

    @Override
    public void onClick(View view) {
        this.fragment.activity.finish();
    }
}
