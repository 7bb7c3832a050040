/*
 * Cancel-button listener that only dismisses the dialog.
 */
package com.meltavex.camera.android.live.manager;

import android.view.View;

class ManagerDialog$6 implements View.OnClickListener {
    private ManagerDialog dialog;

    ManagerDialog$6(ManagerDialog dialog) {
        this.dialog = dialog;
    }

    

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
