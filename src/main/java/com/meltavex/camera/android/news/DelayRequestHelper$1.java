/*
 * Network callback for a game-center "new" check: when Methods.noError accepts the response, it
 * reads the result number, and only a value of exactly 1 makes it record two flags in the shared
 * SettingManager.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class DelayRequestHelper$1 implements INetResponse {
    @Override
    public final void response(INetRequest iNetRequest, final JsonValue jsonValue) {
        if (Methods.noError(iNetRequest, (JsonObject)jsonValue)) {
            final int num = (int)((JsonObject)jsonValue).getNum("result");
            new StringBuilder("getGameCenterNewRequest new_count = ").append(num);
            // Any other result, such as 0 or 2, writes nothing; both flags are only ever set to
            // true here and never cleared.
            if (num == 1) {
                new StringBuilder("getGameCenterNewRequest getGameCenterHasEnterBubble = ")
                        .append(SettingManager.getInstance().getGameCenterHasEnterBubble());
                SettingManager.getInstance().setGameCenterHasEnterBubble(true);
                SettingManager.getInstance().setGameCenterHasNew(true);
            }
        }
    }
}
