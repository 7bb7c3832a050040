/*
 * Each method builds a JSON body of ids and hands it, with a method name and a path, to
 * ServiceProvider.sendJsonParamsRequest, which delivers the reply to the caller's listener. Only
 * requestGuardInfo can be called from outside the class.
 */
package com.meltavex.camera.android.live.guardknight;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GuardKnightRequestService {

    /** 获取别人的守护列表 */
    private static void requestGuardList(long wardId, boolean isDebug, INetResponse listener) {
        // A JSONException is only logged, so the request is still sent with whatever keys were put
        // before it.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("wardId", wardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonParamsRequest(jsonParams, isDebug, "guard.getGuardList", "/guard/getGuardList", listener);
    }

    /** 获取守护对象列表 */
    private static void requestWardList(long userId, boolean isDebug, INetResponse listener) {
        JSONObject jsonParams = new JSONObject();
        try {
            // The caller's own id goes under guardId here, so this asks for the users that id
            // guards, the reverse of requestGuardList.
            jsonParams.put("guardId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonParamsRequest(jsonParams, isDebug, "guard.getWardList", "/guard/getWardList", listener);
    }

    /** 获取守护关系 */
    public static void requestGuardInfo(long wardId, long userId, boolean isDebug, INetResponse listener) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("wardId", wardId);
            // Both ids sit in one try block, so a failure while putting wardId also skips guardId.
            jsonParams.put("guardId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // isDebug and listener are passed through unchanged, and this method never reads the
        // reply.
        ServiceProvider.sendJsonParamsRequest(jsonParams, isDebug, "guard.getGuardInfo", "/guard/getGuardInfo", listener);
    }
}
