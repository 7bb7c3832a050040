/*
 * Click handler for the dialog's quit button; it dismisses the dialog and leaves the owning
 * activity open.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

class PlayerStopPushDialog$2 implements View.OnClickListener
{
    private PlayerStopPushDialog dialog;
    
    PlayerStopPushDialog$2(PlayerStopPushDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
