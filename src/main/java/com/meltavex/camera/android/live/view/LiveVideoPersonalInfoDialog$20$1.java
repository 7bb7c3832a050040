/*
 * Confirm action for the report prompt. It sends a report about the shown user through
 * ServiceProvider.reportContent, naming the signed-in user as reporter, and routes the reply to
 * the dialog's reportResponse callback.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Variables;

class LiveVideoPersonalInfoDialog$20$1 implements View.OnClickListener {
    private LiveVideoPersonalInfoDialog$20 outer;

    LiveVideoPersonalInfoDialog$20$1(LiveVideoPersonalInfoDialog$20 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        // The long user IDs are cast to int here, which keeps only their low 32 bits.
        ServiceProvider.reportContent(this.outer.dialog.reportResponse, (int) this.outer.dialog.audienceModel.userId,
                this.outer.dialog.audienceModel.rankNo, this.outer.dialog.audienceModel.rankLevel, "", (int) Variables.user_id, Variables.user_name, this.outer.dialog.audienceModel.headUrl,
                this.outer.dialog.audienceModel.name, "", (int) this.outer.dialog.audienceModel.userId, this.outer.dialog.audienceModel.name);
    }
}
