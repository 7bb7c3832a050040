/*
 * Listener stored as reportListener. Through dialogHelper it shows the report tip in a message
 * dialog and passes $20$1, which sends the report on confirm; with no helper set, nothing happens.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

import com.meltavex.camera.android.R;

class LiveVideoPersonalInfoDialog$20 implements View.OnClickListener {
    final LiveVideoPersonalInfoDialog dialog;

    LiveVideoPersonalInfoDialog$20(LiveVideoPersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener listener = new LiveVideoPersonalInfoDialog$20$1(this);
        if (this.dialog.dialogHelper != null) {
            this.dialog.dialogHelper.showMessageDialog(this.dialog.activity, R.string.live_room_report_tip, listener);
        }
    }
}
