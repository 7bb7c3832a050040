/*
 * Confirm-button listener that sends the gag request for the dialog's audience, with
 * Variables.user_id as the player id, only while gagStatus is not 1.
 */
package com.meltavex.camera.android.live.manager;

import android.view.View;

import com.meltavex.camera.android.utils.Variables;

class ManagerDialog$5$1 implements View.OnClickListener {
    private ManagerDialog$5 parentListener;

    ManagerDialog$5$1(ManagerDialog$5 my) {
        parentListener = my;
    }

 
    
    @Override
    public void onClick(View view) {
        if (parentListener.dialog.audienceModel.gagStatus != 1) {
            parentListener.dialog.requestGag(parentListener.dialog.audienceModel, Variables.user_id);
        }
    }

}
