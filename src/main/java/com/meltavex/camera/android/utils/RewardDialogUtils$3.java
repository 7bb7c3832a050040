/*
 * Installed by showAlipayDialog when it is not cancelable; it consumes the back key (code 4) on
 * press and release, so back cannot dismiss the dialog.
 */
package com.meltavex.camera.android.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class RewardDialogUtils$3 implements DialogInterface.OnKeyListener {
    RewardDialogUtils$3() {
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            return true;
        }
        return false;
    }
}
