/*
 * Click handler on the title bar's center image that asks the owning fragment to show its exit
 * confirmation.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;

class RegisterAddFriend$4 implements View.OnClickListener {
    private RegisterAddFriend owner;

    RegisterAddFriend$4(RegisterAddFriend registerAddFriend) {
        this.owner = registerAddFriend;
    }

    @Override
    public void onClick(View v) {
        this.owner.showExitConfirm();
    }
}
