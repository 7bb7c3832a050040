/*
 * Finishes the host activity when the title-bar image from createCenterView is tapped, without
 * sending any selected friends.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;

class NoviceTaskAddFriend$3 implements View.OnClickListener {
    private NoviceTaskAddFriend fragment;

    NoviceTaskAddFriend$3(NoviceTaskAddFriend enclosing) {
        this.fragment = enclosing;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getHostActivity().finish();

    }
}
