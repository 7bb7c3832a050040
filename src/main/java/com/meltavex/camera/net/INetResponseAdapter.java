/*
 * Sorts every reply into onSuccess or onError: anything that is not a JSON object goes to onError
 * with null, and a JSON object goes to one or the other according to Methods.noError.
 */
package com.meltavex.camera.net;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * 此接口为解析返回值的辅助接口，辅助解析返回值，同时错误自动提示。
 */
public abstract class INetResponseAdapter implements INetResponse
{

    /**
     * 此方法会在获得成功的正确返回后调用。
     */
    public abstract void onSuccess(final INetRequest request, final JsonObject response);

    /**
     * 此方法会在获得错误的返回值时调用。
     * 
     * @param response
     */
    public abstract void onError(final JsonObject response);

    /*
     * (non-Javadoc)
     * @see com.meltavex.camera.net.INetResponse#response(com.meltavex.camera.net.INetRequest, com.meltavex.camera.utils.json.JsonValue)
     */
    @Override
    public void response(final INetRequest request, final JsonValue response)
    {
        /*以下为辅助解析部分*/
        if (!(response instanceof JsonObject))
        {
            // A null reply also lands here, since it fails instanceof, so an onError
            // implementation must accept a null argument.
            onError(null);
            return;
        }
        String result = response.toJsonString();
        // The third argument is the same flag that NetworkHandleFramework passes as
        // bShowErrorDialog; it is false here.
        if (Methods.noError(request, (JsonObject) response,false))
        {
            onSuccess(request,(JsonObject)response);
        }
        else
        {
            // The whole error object is handed over, so the subclass can read whichever error
            // fields it needs.
            onError((JsonObject)response);
        }
    }
}
