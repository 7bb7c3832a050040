/*
 * Network callback for a page of short videos: null or non-object responses are ignored; otherwise
 * it advances the page and posts the success handler, or posts the error handler, both to the UI
 * thread.
 */
package com.meltavex.camera.android.video;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ShortVideoFragment$6 implements INetResponse {
    final ShortVideoFragment fragment;

    ShortVideoFragment$6(
            ShortVideoFragment shortvideofragment) {
        fragment = shortvideofragment;
    }

    public void response(INetRequest req, JsonValue resp) {
        if (resp == null || (resp instanceof JsonObject) == false) {
            return;
        }
        final JsonObject result = (JsonObject) resp;
        if (Methods.noError(req, result)) {
            // pageNo is raised before the posted handler runs, which is why that handler subtracts
            // one for its footer check.
            fragment.pageNo++;
            if (result != null) {
                fragment.runOnUiThread(new ShortVideoFragment$6$1(ShortVideoFragment$6.this, result));
            }
        } else {
            fragment.runOnUiThread(new ShortVideoFragment$6$2(ShortVideoFragment$6.this, result));
        }
    }
}
