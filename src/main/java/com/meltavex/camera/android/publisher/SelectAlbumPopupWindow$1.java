/*
 * Handles the album-page response. On success it takes album_list, records its raw size and drops
 * entries whose album_type is 3. For first-page loads it caches the whole response, and it hands
 * the list to the UI thread unless cached albums were already shown. A missing list or an error
 * response only ends the list view's refresh or load-more state. The owner's isLoadingMore flag is
 * set before the request and picks the completion call and whether setData appends.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

class SelectAlbumPopupWindow$1 implements INetResponse {
    final SelectAlbumPopupWindow owner;
    /**
     * True when reloadAlbums already showed cached albums; the server response then only refreshes
     * the cache and leaves the visible list as it is.
     */
    private boolean fromCache;

    SelectAlbumPopupWindow$1(SelectAlbumPopupWindow owner, boolean fromCache) {
        this.owner = owner;
        this.fromCache = fromCache;
    }

    @Override
    public void response(INetRequest request, JsonValue obj) {
        new StringBuilder("loadAlbumData response obj = ").append(obj.toJsonString());
        if (obj instanceof JsonObject) {
            JsonObject jsonObj = (JsonObject) obj;
            if (Methods.noError(request, jsonObj)) {
                JsonArray ja = jsonObj.getJsonArray("album_list");
                new StringBuilder("ja = ").append(ja);
                new StringBuilder("ja.size() = ").append(ja != null ? ja.size() : 0);
                // Counted before filtering. For example, 20 entries with two of type 3 still give
                // albumCount 20, so the footer stays shown for another page.
                owner.albumCount = ja != null ? ja.size() : 0;
                if (ja != null) {
                    JsonObject[] objs = new JsonObject[ja.size()];
                    ArrayList<JsonObject> mAlbums = new ArrayList<JsonObject>();
                    ja.copyInto(objs);
                    JsonObject json;
                    for (int i = 0; i < objs.length; i++) {
                        json = objs[i];
                        if (3L != json.getNum("album_type")) {
                            mAlbums.add(json);
                        }
                    }

                    // Only non-load-more responses are written, so the cache holds page one rather
                    // than the last page fetched.
                    if (!owner.isLoadingMore) {
                        SelectAlbumPopupWindow.writeAlbumCache(obj);
                    }

                    if (!fromCache) {
                        new StringBuilder("FromServer").append(mAlbums.size());
                        // Posted to the application handler because adapter and list view changes
                        // have to run on the UI thread.
                        RenrenApplication.getApplicationHandler().post(new SelectAlbumPopupWindow$1$1(this, mAlbums));
                    }
                } else {
                    if (owner.isLoadingMore) {
                        owner.mListView.notifyLoadMoreComplete();
                    } else {
                        owner.mListView.refreshComplete();
                    }
                    owner.mListView.setHideFooter();
                }
            } else {
                // After a failed load-more the footer is shown again, while a failed refresh
                // leaves the footer unchanged.
                if (owner.isLoadingMore) {
                    owner.mListView.notifyLoadMoreComplete();
                    owner.mListView.setShowFooter();
                } else {
                    owner.mListView.refreshComplete();
                }
            }
        }
    }
}
