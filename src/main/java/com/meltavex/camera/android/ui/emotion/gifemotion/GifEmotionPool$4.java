/*
 * Handles the skin-detail response for one emotion key. For a JSON object with no error, it parses
 * the picture list, takes the first picture whose code equals the key and downloads that picture's
 * dynamic URL into the gif cache directory under the key. An error response or an empty URL
 * reaches the listener as a null Gif. A non-object response, a null list or no matching code ends
 * without any listener call.
 */
package com.meltavex.camera.android.ui.emotion.gifemotion;

import android.text.TextUtils;

import com.meltavex.camera.android.ui.GifView$EmotionDownListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

class GifEmotionPool$4
implements INetResponse {
    private GifEmotionPool pool;
    private String key;
    private GifView$EmotionDownListener listener;

    GifEmotionPool$4(GifEmotionPool pool, String key, GifView$EmotionDownListener listener) {
        this.pool = pool;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (jsonObject != null) {
                if (Methods.noError(iNetRequest, jsonObject)) {
                    ArrayList<GifPictureData> gifPictures = GifParser.parse(jsonObject).pictures;
                    if (gifPictures != null) {
                        for (int i = 0; i < gifPictures.size(); ++i) {
                            GifPictureData gifPictureData = gifPictures.get(i);
                            // Only the first match is used, because both branches below return, so
                            // later entries with the same code are never examined.
                            if (gifPictureData != null && gifPictureData.code.equals(this.key)) {
                                String dynamicPicUrl = gifPictureData.dynamicPicUrl;
                                // TextUtils.isEmpty covers both null and zero-length URLs, and
                                // either ends the lookup as a failed download.
                                if (TextUtils.isEmpty(dynamicPicUrl)) {
                                    Methods.logInfo("emotionqbb", "listener A1");
                                    if (this.listener != null) {
                                        this.listener.onDownloaded(null, this.key);
                                    }
                                    return;
                                }
                                // The three-argument overload passes toTemp false, so the finished
                                // file is copied to the gif cache directory under this key, where
                                // loadGifOrFetch looks on disk.
                                this.pool.downloadEmotion(dynamicPicUrl, this.listener, this.key);
                                return;
                            }
                        }
                    }
                } else {
                    Methods.logInfo("emotionqbb", "listener A2");
                    if (this.listener != null) {
                        this.listener.onDownloaded(null, this.key);
                    }
                }
            } else {
                Methods.logInfo("emotionqbb", "listener A3");
                if (this.listener != null) {
                    this.listener.onDownloaded(null, this.key);
                }
            }
        }
    }
}
