/*
 * Response handler for a privacy change request that carries the level it asked for. Only a
 * successful response with result 1 writes that level into picsDataHolder.priority, which the
 * privacy dialog and the share check read later. Other JSON responses just show a toast.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class PhotosNew$18
implements INetResponse {
    private int privacyLevel;
    private PhotosNew host;

    PhotosNew$18(PhotosNew host, int privacyLevel) {
        this.host = host;
        this.privacyLevel = privacyLevel;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // A response that is not a JsonObject is ignored: no toast and no state change.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject)jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                int result = (int)jsonObject.getNum("result");
                if (result == 1) {
                    this.host.picsDataHolder.priority = this.privacyLevel;
                    Methods.showToast("\u6743\u9650\u5df2\u53d8\u66f4", false);
                } else {
                    // Any result other than 1 leaves priority unchanged and appends the numeric
                    // result to the message; for example, result 0 shows the message followed by
                    // 0.
                    StringBuilder stringBuilder = new StringBuilder("\u6743\u9650\u66f4\u65b0\u5931\u8d25");
                    stringBuilder.append(result);
                    Methods.showToast(stringBuilder.toString(), false);
                }
            } else {
                Methods.showToast(jsonObject.getString("error_msg"), false);
            }
        }
    }
}
