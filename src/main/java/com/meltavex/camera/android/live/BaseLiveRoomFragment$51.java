/*
 * Click listener that, when isUserFlagFour is false, marks the fragment for refresh and shows the
 * visitor login dialog; when the flag is true the click does nothing.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.settingManager.SettingManager;

class BaseLiveRoomFragment$51 implements View.OnClickListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$51(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public void onClick(View view) {
        if (!SettingManager.getInstance().isUserFlagFour()) {
            // needRefresh is set before the dialog is shown.
            this.fragment.needRefresh = true;
            this.fragment.visitorManager.showLoginDialog();
        }
    }
}
