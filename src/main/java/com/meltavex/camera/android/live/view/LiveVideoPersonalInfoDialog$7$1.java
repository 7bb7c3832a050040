/*
 * UI-thread part of the report reply. When the reply is a JSON object with no error, it shows one
 * toast if "result" is true and another if it is false; null or error replies show nothing.
 */
package com.meltavex.camera.android.live.view;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;

class LiveVideoPersonalInfoDialog$7$1 implements Runnable {
    private JsonObject responseObject;
    private LiveVideoPersonalInfoDialog$7 outer;
    private INetRequest request;

    LiveVideoPersonalInfoDialog$7$1(LiveVideoPersonalInfoDialog$7 outer, JsonObject responseObject, INetRequest request) {
        this.responseObject = responseObject;
        this.request = request;
    }

    @Override
    public void run() {
        if (this.responseObject != null && LiveMethods.noError(this.request, this.responseObject)) {
            // A false result gets the message telling the user they already reported this target.
            if (this.responseObject.getBool("result")) {
                Methods.showToast("举报成功！", false);
            } else {
                Methods.showToast("您已经举报过了", false);
            }
        }
    }
}
