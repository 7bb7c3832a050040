/*
 * Touch listener on the share-code root view. Any touch dismisses the dialog, if one is set, and
 * broadcasts dismissShareCodeAction with share_code_dialog_show set to false.
 */
package com.meltavex.camera.android.desktop;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;

class LiveToGetShareCodeView$1 implements View.OnTouchListener {
    private LiveToGetShareCodeView owner;
    
    LiveToGetShareCodeView$1(LiveToGetShareCodeView live) {
        owner = live;
    }
    
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        Intent shareCodeDialog = new Intent(LiveToGetShareCodeView.dismissShareCodeAction);
        shareCodeDialog.putExtra("share_code_dialog_show", false);
        RenrenApplication.getContext().sendBroadcast(shareCodeDialog);
        // Returning false reports the touch as not consumed, so other handling of the event still
        // runs.
        return false;
    }
}
