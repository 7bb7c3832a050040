/*
 * Finish-button handler on the add-friends screen. It sends one batch relation request holding the
 * ids of every selected item. It then logs a statistics event chosen by login mode and entry type,
 * and moves the user to the next screen.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.loginB.LoginUtils;
import com.meltavex.camera.android.loginB.model.RecomendAndFriendsInfo;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;

import java.util.Iterator;

class RegisterAddFriend$2 implements View.OnClickListener {
    private RegisterAddFriend owner;

    RegisterAddFriend$2(RegisterAddFriend registerAddFriend) {
        this.owner = registerAddFriend;
    }

    @Override
    public void onClick(View view) {
        // Joins the user_id of each item whose personalInfoLoaded flag is set, each followed by a
        // comma. For example, selected ids 7 and 9 give "7,9,", and the substring below drops the
        // last comma to send "7,9".
        StringBuilder sb = new StringBuilder();
        Iterator it = this.owner.friends.iterator();
        while (it.hasNext()) {
            RecomendAndFriendsInfo rf = (RecomendAndFriendsInfo) it.next();
            if (rf.personalInfoLoaded) {
                sb.append(rf.user_id + ",");
            }
        }
        // With nothing selected no request is sent, but the logging and navigation below still
        // run.
        if (sb.length() > 0) {
            ServiceProvider.modifyRelationBatchWithSource(false, sb.substring(0, sb.length() - 1), new RegisterAddFriend$2$1(this), "RCD_REGISTER");
        }
        int mode = LoginUtils.getLoginMode();
        // Any other login mode is handled like mode 0
        if (mode != 0 && mode != 1) {
            mode = 0;
        }
        // The first pass only logs. In mode 0, invite mode takes priority over entry type, and
        // outside invite mode entry types other than 1, 2 and 4 log nothing.
        switch (mode) {
            case 0:
                if (RegisterAddFriend.inviteMode) {
                    OpLog.create("Zh").append("Pa").send();
                    break;
                } else if (RegisterAddFriend.fromType == 2 || RegisterAddFriend.fromType == 4) {
                    OpLog.create("Zh").append("Qa").send();
                    break;
                } else if (RegisterAddFriend.fromType == 1 && LoginUtils.getLoginMode() == 0) {
                    OpLog.create("Zh").append("Ha").send();
                    break;
                }
                break;
            case 1:
                OpLog.create("Zp").append("Cd").send();
                break;
        }
        // The second pass navigates. In mode 0, invite mode opens third-party phone input passing
        // 5, and type 4 broadcasts register_from_nologin_publisher and goes to the desktop. Types
        // 2 and 5 go to the default desktop, and any other type opens the hot-people screen. Mode
        // 1 always goes to the default desktop.
        switch (mode) {
            case 0:
                if (RegisterAddFriend.inviteMode) {
                    InputPhoneFragmentLogB.launchForThirdParty(this.owner.getHostActivity(), 5, RegisterAddFriend.inviteMode);
                    return;
                } else if (RegisterAddFriend.fromType == 4) {
                    this.owner.getHostActivity().sendBroadcast(new Intent("register_from_nologin_publisher"));
                    this.owner.enterDesktop(false, null, null, 0);
                    return;
                } else if (RegisterAddFriend.fromType == 2 || RegisterAddFriend.fromType == 5 || (RegisterAddFriend.fromType == 1 && RegisterAddFriend.inviteMode)) {
                    this.owner.enterDesktopDefault();
                    return;
                } else {
                    RegisterAddHotPeople.launch(this.owner.getHostActivity(), this.owner.labelList, RegisterAddFriend.fromType);
                    return;
                }
            case 1:
                this.owner.enterDesktopDefault();
                return;
            default:
                return;
        }
    }
}
