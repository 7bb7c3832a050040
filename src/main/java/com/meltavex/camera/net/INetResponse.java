package com.meltavex.camera.net;

import com.meltavex.camera.utils.json.JsonValue;

/***
 * 网络请求的响应接口，当网络请求返回值后会分发到这里
 * 
 *
 */
public interface INetResponse
{
	
	/*图片返回类型*/
    public static final String TAG_IMG="img";
    /*html返回类型*/
    public static final String TAG_HTML="html";
    /*voice返回类型*/
    public static final String TAG_VOICE="voice";
    
    /**
     * 处理请求后返回的数据。
     * 
     * @param request
     *            请求。
     * @param response
     *            响应。
     */
    public void response(INetRequest request, JsonValue response);
}
