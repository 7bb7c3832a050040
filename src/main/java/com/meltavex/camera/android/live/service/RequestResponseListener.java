package com.meltavex.camera.android.live.service;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Answer handler of the live room requests: an error answer goes to requestError, otherwise the
 * answer is handed to analysisJsonResult and then to requestSuccess ("result" 1) or requestFail.
 * requestFinished and afterRequestFinished run last in every case.
 */
public abstract class RequestResponseListener implements INetResponse {

    public abstract void requestSuccess(long gameId, int state);

    public abstract void requestFail(long gameId, int state);

    public abstract void requestError(JsonObject result, long gameId, int state);

    public abstract void requestFinished();

    public abstract void analysisJsonResult(JsonObject jsonResult);

    public abstract void afterRequestFinished();

    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonObject result = response instanceof JsonObject ? (JsonObject) response : null;
        long gameId = result != null ? result.getNum("gameId") : 0;
        int state = result != null ? (int) result.getNum("state") : 0;
        if (result != null && Methods.noError(request, result)) {
            analysisJsonResult(result);
            if (result.getNum("result") == 1) {
                requestSuccess(gameId, state);
            } else {
                requestFail(gameId, state);
            }
        } else {
            requestError(result, gameId, state);
        }
        requestFinished();
        afterRequestFinished();
    }
}
