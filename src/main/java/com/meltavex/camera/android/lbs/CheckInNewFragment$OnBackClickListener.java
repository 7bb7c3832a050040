/*
 * Key listener shared by the two text fields and the root view. On a back press it hides the
 * keyboard for both fields.
 */
package com.meltavex.camera.android.lbs;

import android.view.KeyEvent;
import android.view.View;

import com.meltavex.camera.android.utils.Methods;

public class CheckInNewFragment$OnBackClickListener implements View.OnKeyListener {
    private CheckInNewFragment fragment;

    public CheckInNewFragment$OnBackClickListener(CheckInNewFragment checkInNewFragment) {
        this.fragment = checkInNewFragment;
    }

    // Hides the keyboard on back key down; the event is not consumed.
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == 0) {
            switch (keyCode) {
                case 4:
                    // Both fields are handled no matter which of the three views received the key.
                    Methods.hideKeyboard(this.fragment.nameEdit);
                    Methods.hideKeyboard(this.fragment.remarkEdit);
                    break;
            }
        }
        return false;
    }
}
