/*
 * Profile button handler. It logs a statistics event, then opens the profile page for the shown
 * user by name and ID from the dialog's activity, leaving the card open behind it.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;

class LiveVideoPersonalInfoDialog$13 implements View.OnClickListener {
    private LiveVideoPersonalInfoDialog dialog;

    LiveVideoPersonalInfoDialog$13(LiveVideoPersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        OpLog.create("Hc")
                .addParam("PERSONALCARD")
                .commit();
        ProfileFragment.openProfileWithName(dialog.activity, dialog.audienceModel.name, dialog.audienceModel.userId);
    }
}
