/*
 * Handles the reply to the tag-list request. When Methods.noError accepts the JSON object, the
 * tags parsed by TagManager are added to tagItems and each one is indexed into tagIndex. In every
 * case it then marks network tags loaded and notifies listeners with tagItems.
 */
package com.meltavex.camera.android.publisher.photo;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

/**
 * 读取标签列表的网络请求回调
 */
class TagListResponse implements INetResponse {
    private TagManager manager;

    TagListResponse(final TagManager manager) {
        this.manager = manager;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;

            boolean noerror = Methods.noError(request, result,
                    Methods.restoreDefaultAccount(RenrenApplication.getContext()));

            if (noerror) {
                List<UploadPhotoTagItem> list = manager.parseTagList(result);
                if (list != null) {
                    // If friends were already added, the network tags go at the front so they come
                    // before the friends; otherwise they are appended, and friends loaded later
                    // follow them.
                    if (!manager.friendsLoaded) {
                        manager.tagItems.addAll(list);
                    } else {
                        manager.tagItems.addAll(0, list);
                    }
                    for (UploadPhotoTagItem itme : list) {
                        manager.addToIndex(manager.tagIndex, itme);
                    }
                }
            }
        }

        manager.netTagsLoaded = true;
        manager.notifyTagsUpdated(manager.tagItems);
    }

}
