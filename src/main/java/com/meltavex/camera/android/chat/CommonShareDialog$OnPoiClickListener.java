/*
 * Toggle for the place row while searching. If the place feature is on, it turns it off and shows
 * the default state; otherwise it turns it on, starts locating and shows the searching state.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class CommonShareDialog$OnPoiClickListener implements View.OnClickListener {
    private CommonShareDialog dialog;

    private CommonShareDialog$OnPoiClickListener(CommonShareDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The byte argument only selects this constructor and is not used.
     */
    CommonShareDialog$OnPoiClickListener(CommonShareDialog dialog, byte b) {
        this(dialog);
    }

    @Override
    public void onClick(View v) {
        if (dialog.poiEnabled) {
            dialog.poiEnabled = false;
            dialog.postViewState(5);
        } else {
            dialog.poiEnabled = true;
            dialog.startLocate();
            dialog.postViewState(1);
        }
    }
}
