/*
 * Handles the reply to an image download for an emotion row that insertEmotion has already added.
 * When the reply has no error and carries "img" bytes, it writes the url, the image bytes, their
 * length, an empty "_data" and the show status into that row through the content resolver. It then
 * reinitialises the emotion tools so the new image is picked up. The write holds the application
 * context's lock, which is the same lock insertEmotion holds.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.ContentValues;
import android.net.Uri;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/*
 * 下载以及插入新的表情数据
 */
final class EmotionInsertResponse implements INetResponse {
    /**
     * The remote image address is written into the row's url column only after the image arrives,
     * because insertEmotion creates the row with an empty url.
     */
    private String url;
    private int showStatus;
    /**
     * This is the row created by insertEmotion, and it can be null when that insert returned null,
     * in which case nothing is written.
     */
    private Uri uri;

    EmotionInsertResponse(String url, int type, Uri uri) {
        super();
        this.url = url;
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
                values.put("_data", "");
                values.put("showstatus", showStatus);
                // Locking on the application context serialises this write with insertEmotion and
                // EmotionUpdateResponse, which lock the same object.
                synchronized (RenrenApplication.getContext()) {
                    try {
                        if (uri != null) {
                            RenrenApplication.getContext().getContentResolver()
                                    .update(uri, values, null, null);
							// The reload runs only after the update returns; if the update throws,
							// control goes to the catch and the reload is skipped.
							RenrenEmotionTools.init(RenrenApplication
									.getContext());
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }
}
