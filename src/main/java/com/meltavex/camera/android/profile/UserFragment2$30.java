/*
 * Click handler that sends empty message 4 to the fragment's mHandler. The handler in
 * UserFragment2$1 treats code 4 as leaving cover editing and restoring the saved cover.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class UserFragment2$30 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$30(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.mHandler.sendEmptyMessage(4);
    }
}
