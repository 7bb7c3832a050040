/*
 * Click handler for the dialog's cancel button; it finishes the owning activity, read through the
 * package-visible activity field.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

class PlayerStopPushDialog$1 implements View.OnClickListener
{
    private PlayerStopPushDialog dialog;
    
    PlayerStopPushDialog$1(PlayerStopPushDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        dialog.activity.finish();
    }
}
