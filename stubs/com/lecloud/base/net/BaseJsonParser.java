// Stand-in for the LeCloud SDK's BaseJsonParser: turns a JSON answer into a ResultJson.
package com.lecloud.base.net;

import com.lecloud.base.net.json.ResultJson;

public abstract class BaseJsonParser<T> {
    public abstract ResultJson<T> parseModel(String json);
}
