/*
 * Title-bar select-all toggle whose own text holds the state. While it reads "全部选中", a click
 * selects every item and switches the label to "取消全选"; otherwise it clears every item and switches
 * back. Under login mode 1, each direction also logs its own statistics event.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;

import com.meltavex.camera.android.loginB.LoginUtils;
import com.meltavex.camera.android.statisticsLog.OpLog;

class RegisterAddFriend$3 implements View.OnClickListener {
    private RegisterAddFriend owner;

    RegisterAddFriend$3(RegisterAddFriend registerAddFriend) {
        this.owner = registerAddFriend;
    }

    @Override
    public void onClick(View v) {
        if ("全部选中".equals(this.owner.mSelectAllButton.getText())) {
            this.owner.mSelectAllButton.setText("取消全选");
            RegisterAddFriend.applySelectionToAll(this.owner, true);
            int mode = LoginUtils.getLoginMode();
            if (mode == 1) {
                OpLog.create("Zp").append("Cb").send();
                return;
            }
            return;
        }
        this.owner.mSelectAllButton.setText("全部选中");
        RegisterAddFriend.applySelectionToAll(this.owner, false);
        int mode = LoginUtils.getLoginMode();
        if (mode == 1) {
            OpLog.create("Zp").append("Cc").send();
        }
    }
}
