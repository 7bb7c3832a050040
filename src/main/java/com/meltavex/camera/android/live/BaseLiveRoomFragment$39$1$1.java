/*
 * Confirm button of the live-notice dialog: it logs the tap, dismisses the dialog and saves both
 * the enabled and the confirmed live-notice settings as true.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;

final class BaseLiveRoomFragment$39$1$1 implements View.OnClickListener {
    private BaseLiveRoomFragment$39$1 dialog;

    BaseLiveRoomFragment$39$1$1(BaseLiveRoomFragment$39$1 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        OpLog.create("Bm").setAction("Aa").submit();
        this.dialog.dismiss();
        SettingManager.getInstance().setLiveNoticeEnabled(true);
        SettingManager.getInstance().setLiveNoticeConfirmed(true);
    }
}
