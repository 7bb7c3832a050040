/*
 * Chat button handler. It records a statistics event and calls openChat, which starts a chat
 * directly for mutual followers or first asks the server whether talking is allowed.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

class LiveVideoPersonalInfoDialog$14 implements View.OnClickListener {
    private LiveVideoPersonalInfoDialog dialog;

    LiveVideoPersonalInfoDialog$14(LiveVideoPersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        OpLog.create("Gc")
                .addParam("Aa")
                .commit();
        dialog.openChat();
    }
}
