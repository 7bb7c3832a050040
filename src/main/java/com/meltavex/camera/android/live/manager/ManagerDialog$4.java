package com.meltavex.camera.android.live.manager;

import android.view.View;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.service.GagService;

class ManagerDialog$4 implements View.OnClickListener {
    private ManagerDialog dialog;

    ManagerDialog$4(ManagerDialog dialog) {
        this.dialog = dialog;
    }

    

    @Override
    public void onClick(View v) {                     
        // A current manager gets the cancel confirmation from the helper. Otherwise addHelper is
        // sent by the helper's setManager.
        if(dialog.audienceModel.isManager){     
            dialog.managerHelper.postCancelManagerDialog(dialog.audienceModel);
        }else{
            dialog.managerHelper.setManager(dialog.audienceModel);
        }
    }
}
