/*
 * Click handler for the default place state: it turns the place feature on, starts locating and
 * shows the searching state (mode 1).
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class CommonShareDialog$10 implements View.OnClickListener {
    private CommonShareDialog dialog;

    CommonShareDialog$10(CommonShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.poiEnabled = true;
        dialog.startLocate();
        dialog.postViewState(1);
    }
}
