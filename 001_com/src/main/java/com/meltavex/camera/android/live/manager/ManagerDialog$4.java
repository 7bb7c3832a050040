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
        // sent for this model's helperId and room, and LiveRoomManagerHelper$5 handles the reply.
        if(dialog.audienceModel.isManager){     
            dialog.managerHelper.postCancelManagerDialog(dialog.audienceModel);
        }else{
            LiveRoomManagerHelper liveRoomManagerHelper = dialog.managerHelper;
            LiveRoomAudienceModel audienceModel = dialog.audienceModel;
            LiveRoomManagerHelper$5 response = new LiveRoomManagerHelper$5(liveRoomManagerHelper, audienceModel);
            GagService.addHelper(audienceModel.helperId,audienceModel.roomId,false,
                    response);
        }
    }
}
