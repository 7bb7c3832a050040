/*
 * Reply handler for the chat-permission check that openChat starts through
 * ServiceProvider.canTalk. It acts only on a JSON object that passes Methods.noError, and hands
 * the outcome to a runnable posted on the activity's UI thread.
 */
package com.meltavex.camera.android.live.view;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

//检查私聊权限
class LiveVideoPersonalInfoDialog$16 implements INetResponse {
    final LiveVideoPersonalInfoDialog dialog;

    LiveVideoPersonalInfoDialog$16(LiveVideoPersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void response(INetRequest net, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(net, jsonObject, true)) {
                // The runnable gets true only when "result" is exactly 1; non-object or error
                // replies post nothing.
                this.dialog.activity.runOnUiThread(new LiveVideoPersonalInfoDialog$16$1(this, jsonObject.getNum("result") == 1));
            }
        }
    }
}
