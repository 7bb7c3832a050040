/*
 * Cancel button of the school dialog: it closes the dialog, turns the school check off so later
 * checkSchoolInfo calls skip it, and logs the dismissal without saving.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;

class DiscoverRelationshipFragment$4$3 implements View.OnClickListener {
    private DiscoverRelationshipFragment$4 dialog;

    DiscoverRelationshipFragment$4$3(DiscoverRelationshipFragment$4 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        SettingManager.getInstance().setSchoolCheckEnabled(false);
        OpLog.create("Bo").setAction("Ab").submit();
    }
}
