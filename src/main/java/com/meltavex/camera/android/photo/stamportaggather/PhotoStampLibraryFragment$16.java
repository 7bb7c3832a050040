package com.meltavex.camera.android.photo.stamportaggather;

import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

/**
 * Stamp library page: a refresh starts the list again; the page's new stamps are added, three to a
 * row, and the footer loads more while the server says it has more.
 */
class PhotoStampLibraryFragment$16 implements INetResponse {
    private PhotoStampLibraryFragment fragment;

    PhotoStampLibraryFragment$16(PhotoStampLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue jsonValue) {
        final JsonObject jsonObject = (JsonObject) jsonValue;
        this.fragment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean hasMore = false;
                if (Methods.noError(request, jsonObject)) {
                    if (fragment.isRefreshing) {
                        fragment.loadedStamps.clear();
                        fragment.uniqueStamps.clear();
                    }
                    List<Stamp> stamps = fragment.parseUniqueStamps(jsonObject);
                    if (stamps != null) {
                        fragment.loadedStamps.addAll(stamps);
                    }
                    hasMore = jsonObject.getBool("has_more");
                    fragment.pageIndex++;
                    fragment.contentItems.clear();
                    List<PhotoStampLibraryFragment$StampLibraryContentListItem> items = fragment.buildContentItems(fragment.loadedStamps);
                    if (items != null) {
                        fragment.contentItems.addAll(items);
                    }
                    fragment.libraryAdapter.notifyDataSetChanged();
                }
                fragment.updateEmptyState();
                if (hasMore) {
                    fragment.mListView.setShowFooter();
                } else {
                    fragment.mListView.setHideFooter();
                }
            }
        });
    }
}
