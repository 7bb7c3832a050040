/*
 * Fills a LiveRoomAudienceModel in place from a user-info network reply. The counts, identity
 * fields and the star, region/sign and VIP sections are copied only when LiveMethods.noError
 * accepts the reply; on an error the model is left as it was.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class AudienceInfoResponse implements INetResponse{
    private LiveRoomAudienceModel model;
    private BaseLiveRoomFragment fragment;
    
    AudienceInfoResponse(BaseLiveRoomFragment fragment, LiveRoomAudienceModel model) {
        this.model = model;
    }

    @Override
    public void response(INetRequest req, JsonValue response) {
        // The reply is cast without a type check, so it must be a JsonObject.
        JsonObject result = (JsonObject) response;
        new StringBuilder().append(result);
        if(LiveMethods.noError(req, result)){
            // Numeric fields arrive as long and are narrowed to int. sortIndex is filled from
            // liked_count, not from a separate sort field.
            model.subCount = (int) result.getNum("sub_count");
            model.pubCount = (int) result.getNum("pub_count");
            model.sortIndex = (int) result.getNum("liked_count");
            
            model.userId = result.getNum("user_id");
            model.name = result.getString("user_name");
            model.headUrl = result.getString("head_url");
            
            model.parseStarLevel(result);
            
            model.parseRegionAndSign(result);
            
            model.parseLiveVip(result);
        }
    }

}
