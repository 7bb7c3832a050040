/*
 * Handles the server reply for a photo's tag list. A successful reply is cached on disk under the
 * key "albumId&sourceId" and passed to the tag helper, which reports to the listener. An error
 * reply goes straight to the listener's completion callback, and a null reply does nothing.
 */
package com.meltavex.camera.android.wxapi;

import com.meltavex.camera.android.photo.tag.GetTagListHelper;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class WXShare$2 implements INetResponse {
    private WXShare share;
    private long albumId;
    private long sourceId;
    private GetTagListHelper.TagLoadCompleteListener listener;

    WXShare$2(WXShare share, long l, long j, GetTagListHelper.TagLoadCompleteListener loadCompleteListener) {
        this.albumId = l;
        this.sourceId = j;
        this.listener = loadCompleteListener;
    }

    @Override
    public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue != null) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                // This key matches the one requestTagsAndSend looks up, so once a list is cached,
                // later shares skip the tag request.
                JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.photoTagList, albumId + "&" + sourceId, jsonObject);
                GetTagListHelper.getInstance().dispatchTags(albumId, sourceId, jsonObject, listener);
            } else if (listener != null) {
                listener.onTagLoadComplete();
            }
        }
    }
}
