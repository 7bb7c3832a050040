/*
 * Confirm button of the school dialog: it turns the school check off and closes the dialog. When a
 * real school is selected, it also saves the school to the server and logs the choice.
 */
package com.meltavex.camera.android.discover;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;

class DiscoverRelationshipFragment$4$2 implements View.OnClickListener {
    private DiscoverRelationshipFragment$4 dialog;

    DiscoverRelationshipFragment$4$2(DiscoverRelationshipFragment$4 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SettingManager.getInstance().setSchoolCheckEnabled(false);
        this.dialog.dismiss();
        // An empty name, or the placeholder 其他大学 (other university), counts as no choice and saves
        // nothing, but the check stays disabled.
        if (!TextUtils.isEmpty(this.dialog.fragment.schoolName) && !this.dialog.fragment.schoolName.equals("其他大学")) {
            Methods.showToast(this.dialog.fragment.schoolName, false);
            this.dialog.fragment.saveUniversityInfo();
            OpLog.create("Bo").setAction("Aa").submit();
        }
    }
}
