/*
 * Key listener that consumes the Back key by returning true for KEYCODE_BACK, and returns false
 * for every other key so it passes on.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 直播预告分享
 */
final class LiveSubscribeShareDialog$1 implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
