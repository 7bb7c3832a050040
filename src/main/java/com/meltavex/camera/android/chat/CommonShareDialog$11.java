/*
 * Click handler for the locate-failed place state: a tap retries by turning the place feature on,
 * starting a new locate and showing the searching state.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class CommonShareDialog$11 implements View.OnClickListener {
    private CommonShareDialog dialog;

    CommonShareDialog$11(CommonShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.poiEnabled = true;
        dialog.startLocate();
        dialog.postViewState(1);
    }
}
