/*
 * Writes a redownloaded emotion image into an existing row. When the reply has no error and
 * carries "img" bytes, it sets the url, the image bytes, their length, the emotion text and the
 * show status on the given row URI while holding the application context's lock. Unlike the insert
 * reply, it also rewrites the emotion text, leaves "_data" untouched and does not reinitialise the
 * emotion tools.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.ContentValues;
import android.net.Uri;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * @ClassName: EmotionUpdateResponse
 * @Description: 更新表情图片
 */
final class EmotionUpdateResponse implements INetResponse {
    private String url;
    private String emotion;
    private int showStatus;
    private Uri uri;

    /**
     * mergeEmotions builds the uri from an existing row's id, so this reply always targets a row
     * that already exists.
     */
    EmotionUpdateResponse(String url, String text, int type, Uri uri) {
        this.url = url;
        this.emotion = text;
        this.showStatus = type;
        this.uri = uri;
    }

    @Override
    public final void response(INetRequest request, JsonValue jsonValue) {
        JsonObject json = (JsonObject) jsonValue;
        if (Methods.noError(request, json)) {
            byte[] btContent = json.getBytes("img");
            if (btContent != null) {
                ContentValues values = new ContentValues();
                values.put("url", url);
                values.put("img", btContent);
                values.put("size", btContent.length);
                values.put("emotion", emotion);
                values.put("showstatus", showStatus);
                synchronized (RenrenApplication.getContext()) {
                    try {
                        RenrenApplication.getContext().getContentResolver()
                                .update(uri, values, null, null);
                    } catch (Exception e) {
                        ;
                    }
                }
            }
        }
    }
}
