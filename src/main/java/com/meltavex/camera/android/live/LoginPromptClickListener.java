/*
 * Click handler that shows the visitor login dialog when isUserFlag2Set is false, and records that
 * a login prompt is pending.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.settingManager.SettingManager;

class LoginPromptClickListener implements View.OnClickListener {

    private BaseLiveRoomFragment fragment;

    LoginPromptClickListener(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!SettingManager.getInstance().isUserFlag2Set()) {
            // needsLoginPrompt is set before the dialog opens; when the flag is already set, the
            // click does nothing.
            fragment.needsLoginPrompt = true;
            fragment.visitorManager.showLoginDialog();
        }
    }

}
