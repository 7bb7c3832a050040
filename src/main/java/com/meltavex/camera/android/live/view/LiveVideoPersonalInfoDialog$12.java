/*
 * Close-button listener that only dismisses the card dialog; bindListeners attaches it to
 * closeButton.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

class LiveVideoPersonalInfoDialog$12 implements View.OnClickListener {
    private LiveVideoPersonalInfoDialog dialog;

    LiveVideoPersonalInfoDialog$12(LiveVideoPersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
