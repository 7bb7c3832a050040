package com.meltavex.camera.android.photo.stamportaggather;

import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.LinkedList;
import java.util.List;

/**
 * Search answer: the stamps found ("photo_chart_list") fill the search results on the UI thread.
 */
class PhotoStampLibraryFragment$11 implements INetResponse {
    private PhotoStampLibraryFragment fragment;

    PhotoStampLibraryFragment$11(PhotoStampLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (!Methods.noError(request, jsonObject)) {
            return;
        }
        List<Stamp> found = this.fragment.parseStamps(jsonObject);
        final List<Stamp> stamps = found != null ? found : new LinkedList<Stamp>();
        this.fragment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.searchStampAdapter.setStamps(stamps);
            }
        });
    }
}
