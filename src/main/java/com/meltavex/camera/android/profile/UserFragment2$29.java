/*
 * Click listener whose click does nothing.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class UserFragment2$29 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$29(UserFragment2 fragment) {
    }

    @Override
    public void onClick(View v) {
    }
}
