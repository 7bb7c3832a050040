/*
 * Handles the network reply for a POI image. When the reply is a JSON object that passes the error
 * check and has an "img" byte array, it decodes the bytes, rounds the corners and posts the result
 * to the application handler. The image view is only changed inside that posted Runnable. If any
 * step fails or yields null, the reply is dropped and the view keeps whatever image it already
 * had.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ChatItemFacade_Poi$2 implements INetResponse {
    private ChatItemFacade_Poi facade;
    final ImageView imageView;

    ChatItemFacade_Poi$2(ChatItemFacade_Poi poi, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            new StringBuilder("--").append(jsonValue.toString());
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                byte[] bytes = jsonObject.getBytes("img");
                if (bytes != null) {
                    Bitmap decodeBitmapSafely = Methods.decodeBitmapSafely(this, bytes);
                    if (decodeBitmapSafely != null) {
                        Bitmap roundBitmap = ChatItemFacade_Poi.roundBitmap(decodeBitmapSafely, 10.0f);
                        // The view is not touched in this callback; the handler runs the Runnable
                        // that calls setImageBitmap.
                        RenrenApplication.getApplicationHandler().post(new ChatItemFacade_Poi$2$1(this, roundBitmap));
                    }
                }
            }
        }
    }
}
