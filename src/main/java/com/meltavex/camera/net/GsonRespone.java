/*
 * Turns a server reply into an object of a caller-chosen class with Gson, once the reply is a JSON
 * object that Methods.noError accepts for the request.
 */
package com.meltavex.camera.net;

import com.google.gson.Gson;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/***
 * 此类为用Gson方式解析方式的辅助类，使用此类可方便省净思
 * 使用时我们提供一个泛型T，可以将返回的json成功转换成对应的对象，
 * 提供了onSuccess方法用于处理成功的情况。
 *
 * @param <T>
 */
public abstract class GsonRespone<T> implements INetResponse
{

    /** 解析服务端返回的数据的工具 */
    private final Gson mGson;

    /** 我们预期希望转换成对象 */
    private final Class<T> targetClass;

    /**
     * 构造方法
     *
     * @param clazz
     */
    private GsonRespone(final Class<T> clazz)
    {
        // The class handed to Gson as the type to build from the reply text.
        targetClass = clazz;
        mGson = new Gson();
    }

    private static void init(){

    }

    /**
     * 远程操作成功时的处理
     *
     */
    public abstract void onSuccess();

    /*
     * (non-Javadoc)
     * @see com.meltavex.camera.net.INetResponse#response(com.meltavex.camera.net.INetRequest, com.meltavex.camera.utils.json.JsonValue)
     */
    @Override
    public final void response(final INetRequest request, final JsonValue response)
    {
        // A null reply fails the instanceof test, so it never reaches the cast or the parse.
        if (response instanceof JsonObject && (Methods.noError(request, (JsonObject) response)))
        {
            // The reply is turned back into JSON text first, because Gson reads from a string
            // here.
            T t = mGson.fromJson(response.toJsonString(), targetClass);
        }
    }
}
