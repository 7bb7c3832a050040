/*
 * Key listener that consumes the back key by returning true for it; every other key returns false
 * and is handled normally.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 让返回键无效
 */
final class DateTimePickerDialog$1 implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
