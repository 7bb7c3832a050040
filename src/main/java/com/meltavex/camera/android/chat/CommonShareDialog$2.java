/*
 * Cancel button handler: it hides the soft keyboard when a view in the dialog has focus, then
 * dismisses the dialog without sending anything.
 */
package com.meltavex.camera.android.chat;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CommonShareDialog$2 implements View.OnClickListener {
    private CommonShareDialog dialog;

    CommonShareDialog$2(CommonShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The focus check guards the window token lookup, because with no focused view there is no
        // token from which to hide the keyboard.
        if (dialog.getCurrentFocus() != null) {
            ((InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            dialog.getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
        dialog.dismiss();
    }
}
