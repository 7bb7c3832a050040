/*
 * Network response handler that logs each reply under the tag "uploadErrorMsg".
 */
package com.meltavex.camera.android.utils;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

final class Methods$7
    implements INetResponse
{

    Methods$7()
    {
    }

    @Override
    public final void response(INetRequest iNetRequest, JsonValue jsonValue)
    {
        // Both the JSON value and the request must be non-null, because toString is called on each
        // directly.
        Methods.logInfo("uploadErrorMsg", (new StringBuilder(" ")).append(jsonValue.toString()).append("  ").append(iNetRequest.toString()).toString());
    }
}
