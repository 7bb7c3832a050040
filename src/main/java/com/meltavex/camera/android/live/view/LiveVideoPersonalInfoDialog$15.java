/*
 * Guard button handler. It logs a statistics event, closes the card and opens the guard page for
 * the shown user. bindAudience hides this button unless the user's guardLevel is 6.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

import com.meltavex.camera.android.live.util.UrlConcatUtil;
import com.meltavex.camera.android.statisticsLog.OpLog;

class LiveVideoPersonalInfoDialog$15 implements View.OnClickListener {
    private LiveVideoPersonalInfoDialog dialog;

    LiveVideoPersonalInfoDialog$15(LiveVideoPersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        OpLog.create("Hc")
                .addParam("GUARD")
                .commit();
        dialog.dismiss();
        UrlConcatUtil.openGuardPageForUser(dialog.activity, dialog.audienceModel.userId);
    }
}
