package com.meltavex.camera.net;

import com.meltavex.camera.utils.json.JsonValue;

/**
 * 通过实现此类， 我们可以自己解析此json
 * 
 *
 */
public interface ICustomJsonParser
{
    /**
     * parse json.
     * 
     * @return json value
     */
    JsonValue parseJson();
}
