/*
 * Manager message filled by readFromJson: player_helper goes into playerId, the numeric fields
 * default to -1 when missing, and a null object changes nothing.
 */
package com.meltavex.camera.android.live.manager;

import com.meltavex.camera.utils.json.JsonObject;

public class ManagerMessageModel {
    

    private long    playerId;

    private long    helperId;

    private String  message;

    public long roomId = 0;

    public final void readFromJson(JsonObject jo) {
        if (null != jo) {
            playerId =  jo.getNum("player_helper", -1);
            roomId = jo.getNum("roomId", -1);
            helperId = jo.getNum("helperId", -1);
            message = jo.getString("message");
        }
    }
}
