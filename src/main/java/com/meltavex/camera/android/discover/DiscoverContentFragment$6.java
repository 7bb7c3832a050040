/*
 * Parses the banner response into bannerList and posts DiscoverContentFragment$9 to redraw the
 * banner on each path, whether the request failed, returned no body, returned no list or
 * succeeded.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class DiscoverContentFragment$6 implements INetResponse {

    private DiscoverContentFragment fragment;

    DiscoverContentFragment$6(DiscoverContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject object = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, object)) {
            if (object == null) {
                fragment.getHostActivity().runOnUiThread(new DiscoverContentFragment$9(fragment));
                return;
            }
            JsonArray array = object.getJsonArray("list");
            if (array == null) {
                fragment.getHostActivity().runOnUiThread(new DiscoverContentFragment$9(fragment));
                return;
            }

            // The list is replaced only once a valid array has arrived; on an error or a missing
            // array the previous banners stay and are redrawn.
            fragment.bannerList.clear();

            int count = array.size();
            JsonObject[] jsonObjects = new JsonObject[count];
            array.copyInto(jsonObjects);

            // Entries that DiscoverBannerData.fromJson returns as null are skipped, so bannerList
            // can end up shorter than the array.
            for (int i = 0; i < count; i++) {
                DiscoverBannerData data = DiscoverBannerData.fromJson(jsonObjects[i]);
                if (data != null) {
                    fragment.bannerList.add(data);
                }
            }
        }

        fragment.getHostActivity().runOnUiThread(new DiscoverContentFragment$9(fragment));
    }
}
