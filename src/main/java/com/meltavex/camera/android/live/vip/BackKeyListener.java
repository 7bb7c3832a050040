/*
 * A dialog key listener that swallows the back key, so the dialog it is attached to cannot be
 * closed with back while other keys pass through.
 */
package com.meltavex.camera.android.live.vip;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    BackKeyListener() {
    }

    // 消费返回键（keyCode 4），其他按键不处理
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event)
    {
        if (keyCode == 4) {
            return true;
        }
        return false;
    }
}
