/*
 * Click handler for the dialog's watch button. It dismisses the dialog first, then forwards the
 * click to the caller's listener when one was given, so a null listener just closes the dialog.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

class LiveCostInfoDialog$1
    implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }

    private LiveCostInfoDialog dialog;
    private android.view.View.OnClickListener listener;

    LiveCostInfoDialog$1(LiveCostInfoDialog dialog1, android.view.View.OnClickListener onclicklistener) {
        dialog = dialog1;
        listener = onclicklistener;
    }
}
