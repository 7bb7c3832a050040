/*
 * Handles the chart-info reply for a photo share, folds the chart names into the share model's
 * thumb URL, then posts the final send on the activity's UI thread. The thumb URL may already hold
 * tag names from the tag listener, and chart names are put in front of them. A server error still
 * sends; a null reply sends nothing.
 */
package com.meltavex.camera.android.wxapi;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

class WXShare$3 implements INetResponse {
    final WXShare share;
    final ShareModel model;
    final WXMediaMessage message;

    WXShare$3(WXShare share, ShareModel shareModel, WXMediaMessage message) {
        this.share = share;
        this.model = shareModel;
        this.message = message;
    }

    @Override
    public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue != null) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                StringBuilder stringBuilder = new StringBuilder();
                JsonArray chart = jsonObject.getJsonArray("photo_chartinfo_list");
                if (chart != null && chart.size() > 0) {
                    int size = chart.size();
                    JsonObject jsonObject2;
                    for (int i = 0; i < size; i++) {
                        jsonObject2 = (JsonObject) chart.get(i);
                        // Each name gets a leading space, and deleteCharAt(0) drops the first one:
                        // charts "x" and "y" give "x y". The size check above keeps that delete
                        // off an empty builder.
                        stringBuilder.append(" " + jsonObject2.getString("name"));
                    }
                    stringBuilder.deleteCharAt(0);
                    String string = model.getThumbUrl();
                    if (string == null || "".equals(string)) {
                        model.setThumbUrl(stringBuilder.toString());
                    } else {
                        model.setThumbUrl(stringBuilder.toString() + " " + string);
                    }
                }
                // The return keeps the error-path post below from sending the message a second
                // time.
                share.activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        share.sendToWx(message, model);
                    }
                });
                return;
            }
            share.activity.runOnUiThread(new Runnable() {
                public final void run() {
                    share.sendToWx(message, model);
                }
            });
        }
    }
}
