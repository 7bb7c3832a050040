/*
 * Handles the banner-list network reply. It fills the fragment's shared bannerDataList and then
 * hands off to refreshIndicators.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Rebuilds bannerDataList from the "banner_ad_list" response, then always calls refreshIndicators.
 */
class PhotoStampLibraryFragment$7 implements INetResponse {
    private PhotoStampLibraryFragment fragment;

    PhotoStampLibraryFragment$7(PhotoStampLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue jsonValue) {
        JsonArray array;
        JsonObject curObj;
        JsonObject jsonObject = (JsonObject) jsonValue;
        // Clearing happens before the error check, so an error or empty reply leaves the list
        // empty rather than holding the previous banners.
        this.fragment.bannerDataList.clear();
        if (Methods.noError(request, jsonObject)) {
            // A reply that passes noError but is null skips parsing and falls through to the
            // single refresh at the end.
            if (jsonObject != null) {
                array = jsonObject.getJsonArray("banner_ad_list");
                if (array != null) {
                    // Entries are copied into a typed array and converted in order, so
                    // bannerDataList keeps the server's order. For example, three entries give
                    // three added items, one for each entry, in order.
                    int count = array.size();
                    JsonObject[] objects = new JsonObject[count];
                    array.copyInto(objects);
                    for (int i = 0; i < count; i++) {
                        curObj = objects[i];
                        this.fragment.bannerDataList.add(PhotoStampLibraryFragment$StampLibraryBannerData.fromJson(curObj));
                    }
                } else {
                    // Every path, success or failure, ends in refreshIndicators, so it runs once per
                    // response with the list in its final state.
                    PhotoStampLibraryFragment.refreshIndicators(this.fragment);
                    return;
                }
            }
            // Reached after a successful parse, or when the reply object itself is null.
            PhotoStampLibraryFragment.refreshIndicators(this.fragment);
            return;
        }
        PhotoStampLibraryFragment.refreshIndicators(this.fragment);
    }
}
