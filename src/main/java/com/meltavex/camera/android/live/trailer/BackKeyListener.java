/*
 * Dialog key listener that reports the back key as handled, so the dialog's own back handling
 * never runs.
 */
package com.meltavex.camera.android.live.trailer;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    // consumes the back key
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
