/*
 * Close-button handler. It dismisses the attached dialog when one is set, then broadcasts
 * dismissShareCodeAction with share_code_dialog_show set to false.
 */
package com.meltavex.camera.android.desktop;

import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;

class LiveToGetShareCodeView$2 implements View.OnClickListener {
    private LiveToGetShareCodeView owner;
    
    LiveToGetShareCodeView$2(LiveToGetShareCodeView live) {
        owner = live;
    }
    
    @Override
    public void onClick(View arg0) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        Intent shareCodeDialog = new Intent(LiveToGetShareCodeView.dismissShareCodeAction);
        shareCodeDialog.putExtra("share_code_dialog_show", false);
        RenrenApplication.getContext().sendBroadcast(shareCodeDialog);
    }
}
