package com.meltavex.camera.net;

import com.meltavex.camera.utils.json.JsonValue;

/**
 * 使用Gson解析结果的响应基类，response本身不做处理，具体的处理写在onParsed中
 * 
 *
 */
public abstract class GsonParseResponseWrapper implements INetResponse
{
    /**
     * on parsed.
     */
    public abstract void onParsed();

    /*
     * (non-Javadoc)
     * @see com.meltavex.camera.net.INetResponse#response(com.meltavex.camera.net.INetRequest, com.meltavex.camera.utils.json.JsonValue)
     */
    @Override
    public final void response(final INetRequest request, final JsonValue response)
    {
    }

}
