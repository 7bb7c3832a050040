package com.meltavex.camera.net;

import com.meltavex.camera.utils.json.JsonObject;

/**
 * handleResultWithCheck calls onSuccess or onError, then always calls onFinally last.
 */
public interface NetworkHandleFramework$INetworkHandler {
    /**
     * 一定会执行的代码块，类似finally
     */
    void onFinally();

    /**
     * onSuccess中处理服务器的返回结果
     *
     * @param jsonObject
     */
    void onSuccess(JsonObject jsonObject);

    /**
     * 发生错误时的处理函数，当出现错误后即停止
     *
     * @param errorCode
     * @param errorMessage
     */
    void onError(int errorCode, String errorMessage);
}
