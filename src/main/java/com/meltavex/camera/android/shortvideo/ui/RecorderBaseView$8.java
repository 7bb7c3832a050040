/*
 * Key listener for the finishing dialog: releasing the back key dispatches an action through
 * dispatchAction, and returning false lets the dialog handle the key as usual.
 */
package com.meltavex.camera.android.shortvideo.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RecorderBaseView$8 implements DialogInterface.OnKeyListener {
    private RecorderBaseView owner;

    RecorderBaseView$8(RecorderBaseView view) {
        this.owner = view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(event.getKeyCode() == 4 && event.getAction() == 1) {
            this.owner.dispatchAction(16777226);
        }

        return false;
    }
}
