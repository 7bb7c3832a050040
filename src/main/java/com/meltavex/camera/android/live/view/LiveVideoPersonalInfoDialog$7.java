/*
 * Reply callback for reportContent, stored in the dialog as reportResponse. It casts the reply to
 * a JSON object and moves the handling to the activity's UI thread, where $7$1 shows the toast.
 */
package com.meltavex.camera.android.live.view;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

//举报结果回调
class LiveVideoPersonalInfoDialog$7 implements INetResponse {
    private LiveVideoPersonalInfoDialog dialog;

    LiveVideoPersonalInfoDialog$7(LiveVideoPersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void response(INetRequest req, JsonValue response) {
        // A null reply passes through as null, which $7$1 checks; a reply of another type fails
        // this cast.
        JsonObject responseObject = (JsonObject) response;
        this.dialog.activity.runOnUiThread(new LiveVideoPersonalInfoDialog$7$1(this, responseObject, req));
    }
}
