/*
 * Key listener that consumes key code 4 by returning true and lets every other key through by
 * returning false.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LiveSubscribePreDialog$1 implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
                               KeyEvent event) {
        return keyCode == 4;
    }
}
