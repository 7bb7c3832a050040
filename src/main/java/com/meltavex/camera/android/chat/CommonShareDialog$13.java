/*
 * Network callback for the nearby-place request sent by requestPoiInfo; null replies and replies
 * that are not JSON objects are ignored. When the request reports no error, it stores the returned
 * coordinates and offset, re-reads the place name, sets the locate timeout, and posts the located
 * state 4 only if both coordinates differ from the initial value 255000000. Error replies go to
 * the dialog's handlePoiError, which either retries or shows the failed state.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class CommonShareDialog$13 implements INetResponse {
    private CommonShareDialog dialog;

    CommonShareDialog$13(CommonShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        if (response != null && (response instanceof JsonObject)) {
            JsonObject rsp = (JsonObject) response;
            JsonArray poiList = rsp.getJsonArray("poi_list");
            JsonObject poiInfo = rsp.getJsonObject("info");
            // The name is taken here only when both the list and the info object are present;
            // otherwise poiName keeps its previous value.
            if (!(poiList == null || poiInfo == null)) {
                dialog.poiName = poiInfo.getString("poi_name");
            }
            JsonObject jsonObject = (JsonObject) response;
            if (Methods.noError(request, jsonObject, false)) {
                // Missing coordinates fall back to the same value the dialog fields start with, so
                // the check below can tell that they are absent.
                dialog.latGps = jsonObject
                        .getNum("lat_gps", 255000000L);
                dialog.lonGps = jsonObject
                        .getNum("lon_gps", 255000000L);
                dialog.deflect = (int) jsonObject
                        .getNum("need2deflect");
                dialog.parsePoiName(jsonObject.getJsonObject("info"));
                Variables.bitmapCount = (int) jsonObject.getNum("locate_type");
                dialog.locationHelper.setTimeoutSeconds(20);
                // 定位以及Poi检索正确
                if (!(dialog.latGps == 255000000L || dialog.lonGps == 255000000L)) {
                    dialog.postViewState(4);
                }
            } else {
                dialog.handlePoiError(jsonObject);
            }
        }
    }
}
