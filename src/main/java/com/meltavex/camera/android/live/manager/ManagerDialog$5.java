/*
 * Mute-button listener. For an audience whose gagStatus is not 1, it shows a confirmation through
 * the dialog helper, and confirming sends the gag. For a gagged audience it only shows a toast.
 */
package com.meltavex.camera.android.live.manager;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class ManagerDialog$5 implements View.OnClickListener {
    final ManagerDialog dialog;

    ManagerDialog$5(ManagerDialog dialog) {
        this.dialog = dialog;
    }

 
    
    @Override
    public void onClick(View v) {
        if(this.dialog.audienceModel.gagStatus !=1){
            ManagerDialog$5$1 listener = new ManagerDialog$5$1(this);
            // With no helper set through setDialogHelper, clicking on an ungagged user does
            // nothing.
            if(dialog.dialogHelper != null){
                dialog.dialogHelper.showConfirmDialog(dialog.activity, 
                        dialog.activity.getResources().getString(R.string.live_room_gag_user), listener);
            }
        }else{
            Methods.showToast("该用户已被禁言！", true);
        }      
    }
}
