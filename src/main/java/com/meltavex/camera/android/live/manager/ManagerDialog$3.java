/*
 * Callback for the helper-list request. On success it rewrites the dialog's audience model with
 * the manager count and a fresh manager list, then posts a view update. Each playerInfoList entry
 * becomes a new LiveRoomAudienceModel. The exception is an entry whose helperId equals the dialog
 * model's own helperId: the dialog model itself goes into the list instead, so later changes to it
 * also show in the list. A null response leaves the model untouched but still schedules the
 * redraw.
 */
package com.meltavex.camera.android.live.manager;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ManagerDialog$3 extends INetResponseWrapper {
    private ManagerDialog dialog;

    ManagerDialog$3(ManagerDialog dialog) {
        this.dialog = dialog;
    }

    

    @Override
    public final void onFailure(INetRequest request, JsonValue error) {
        super.onFailure(request, error);
        // The redraw is posted on failure too, so the dialog still shows whatever the model
        // already holds.
        dialog.scheduleViewUpdate();
    }

    @Override
    public final void onSuccess(INetRequest request, JsonObject response) {
        final JsonObject jo = response;
        LiveRoomAudienceModel audienceModel = dialog.audienceModel;
        if( null != jo ) {
            final LiveRoomAudienceModel audienceModel2 =audienceModel;

            final JsonObject object = jo;

            if (object != null) {
                // A reply without count sets managerCount to 0.
                audienceModel2.managerCount = (int)object.getNum("count",0);

                JsonArray array = object.getJsonArray("playerInfoList");

                // The list is cleared before the array null check, so a reply without
                // playerInfoList leaves managerList empty.
                audienceModel2.managerList.clear();
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        JsonObject playInfo = (JsonObject) array.get(i);
                        if (playInfo != null) {
                            LiveRoomAudienceModel audience = new LiveRoomAudienceModel();

                            playInfo.getNum("id");
                            audience.playerId = playInfo.getNum("playerId");
                            audience.helperId = playInfo.getNum("helperId");
                            audience.name = playInfo.getString("name");
                            audience.headUrl = playInfo.getString("headUrl");
                            audience.parseStarLevel(playInfo);

                            // 当前对话框对应的用户用原对象代替
                            if(audienceModel2.helperId == audience.helperId){
                                audienceModel2.managerList.add(audienceModel2);
                            }else{
                                audienceModel2.managerList.add(audience);
                            }			
                        }
                    }
                }
            }
        }
        dialog.scheduleViewUpdate();
    }
}
