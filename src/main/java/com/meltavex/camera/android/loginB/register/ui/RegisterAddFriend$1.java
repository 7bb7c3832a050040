/*
 * Click handler that opens the hot-people screen, passing the owning fragment's current labelList
 * and the shared fromType value.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;

class RegisterAddFriend$1 implements View.OnClickListener {
    private RegisterAddFriend owner;

    RegisterAddFriend$1(RegisterAddFriend registerAddFriend) {
        this.owner = registerAddFriend;
    }

    @Override
    public void onClick(View view) {
        RegisterAddHotPeople.launch(this.owner.getHostActivity(), this.owner.labelList, RegisterAddFriend.fromType);
    }
}
