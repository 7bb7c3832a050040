/*
 * Splits a reply into onSuccess for a JSON object that Methods.noError accepts and onFailure for
 * everything else; response is final, so subclasses can only hook these two methods.
 */
package com.meltavex.camera.net;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * 网络请求的响应接口，当网络请求返回值后会分发到这里
 *
 */
public abstract class INetResponseWrapper implements INetResponse {


    /**
     * 如果返回值并非是正确的http响应值， 例如服务端返回错误
     *
     * @param request
     *            网路请求
     * @param response
     *            响应;
     */
    public void onFailure(final INetRequest request, final JsonValue response) {
    }

    /**
     * 处理请求后返回的数据。
     *
     * @param request
     *            请求。
     * @param response
     *            响应。
     */
    public abstract void onSuccess(final INetRequest request, final JsonObject response);

    /**
     * onFailure does nothing by default, so a subclass that does not override it drops null,
     * non-object and error replies without notice.
     */
    @Override
    public final void response(final INetRequest request, final JsonValue response) {
        if (response == null) {
            onFailure(request, null);
        } else if (!(response instanceof JsonObject)) {
            // A reply that is not a JSON object is passed through unchanged, so onFailure gets
            // either null or the raw value.
            onFailure(request, response);
        } else {
            if (!Methods.noError(request, (JsonObject) response)) {
                onFailure(request, response);
            } else {
                onSuccess(request, (JsonObject) response);
            }
        }
    }

}
