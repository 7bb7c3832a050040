/*
 * Handles the response to client activation. When the server's JSON object has result 1, it saves
 * the version in the receiver's preferences, so later broadcasts skip activation for that version.
 * Any other response leaves the saved version as it was, and activation is tried again on a later
 * broadcast.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class AutoStarter$2 implements INetResponse {
    private AutoStarter starter;
    private String version;
    
    AutoStarter$2(AutoStarter as, 
            String v) {
        starter = as;
        version = v;
    }
    
    @Override
    public void response(INetRequest res, JsonValue jv) {
        if (jv instanceof JsonObject) {
            if (((JsonObject) jv).getNum("result") == 1) {
                starter.preferences.edit().putString("auto_start_activity_version", version)
                            .commit();
            }
        }
    }
}
