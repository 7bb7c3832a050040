package com.meltavex.camera.net;

import com.meltavex.camera.utils.json.JsonObject;

/**
 * 以JsonObject形式接收结果的回调
 */
public interface IJsonResponse {
    void response(INetResponse response, JsonObject jsonObject);
}
