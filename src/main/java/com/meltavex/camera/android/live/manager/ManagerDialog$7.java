/*
 * Handles the gag reply. A reply that passes LiveMethods.noError with result 1 marks the given
 * model as gagged and posts a mute-button refresh. Any other result, or an error reply, shows a
 * failure toast and leaves gagStatus as it was.
 */
package com.meltavex.camera.android.live.manager;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ManagerDialog$7 implements INetResponse {
    private ManagerDialog dialog;
    private LiveRoomAudienceModel model;

    ManagerDialog$7(ManagerDialog dialog, LiveRoomAudienceModel liveRoomAudienceModel) {
        this.dialog = dialog;
        model = liveRoomAudienceModel;
    }

    
    
    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonObject jo = (JsonObject)response;
        if(LiveMethods.noError(request, jo)){
            final long result = jo.getNum("result");
            if(result ==1){    
                //成功
                Methods.showToast("禁言成功", false);
                // Storing result sets gagStatus to 1, the value the mute button and its listeners
                // treat as gagged.
                model.gagStatus =(int) result;
                dialog.refreshMuteButton();
            }else{
                //失败
                Methods.showToast("禁言失败，请重试", false);    
            }                    
        }else{
            //失败
            Methods.showToast("禁言失败，请重试", false);    

        }
    }
}
