/*
 * Network callback that reads is_bind_remind from a bind-phone reminder response and broadcasts it
 * as is_show_bind_phone_enter on the bind_phone_number_receiver action.
 */
package com.meltavex.camera.android.news;

import android.content.Intent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class DelayRequestHelper$3 implements INetResponse {
    @Override
    public final void response(INetRequest iNetRequest, final JsonValue jsonValue) {
        // The instanceof check turns a non-object or null response into a silent no-op instead of
        // a ClassCastException.
        if (jsonValue instanceof JsonObject) {
            if (Methods.noError(iNetRequest, (JsonObject)jsonValue, false)) {
                final boolean bool = ((JsonObject)jsonValue).getBool("is_bind_remind");
                final Intent intent = new Intent();
                intent.putExtra("is_show_bind_phone_enter", bool);
                intent.setAction("bind_phone_number_receiver");
                RenrenApplication.getContext().sendBroadcast(intent);
            }
        }
    }
}
