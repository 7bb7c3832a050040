/*
 * Cancel-button handler for the share dialog: hides the soft keyboard when a view in the dialog
 * has focus, then dismisses the dialog without sending anything.
 */
package com.meltavex.camera.android.wxapi;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FeedDialogForShare$2 implements View.OnClickListener {
private FeedDialogForShare share;

FeedDialogForShare$2(final FeedDialogForShare share) {
    super();
    this.share = share;
}

@Override
public void onClick(final View v) {
    // The window token comes from the focused view, so with no focus there is no keyboard to hide.
    if (this.share.getCurrentFocus() != null) {
        ((InputMethodManager)this.share.mContext.getSystemService("input_method")).hideSoftInputFromWindow(this.share.getCurrentFocus().getWindowToken(), 2);
    }
    this.share.dismiss();
}
}
