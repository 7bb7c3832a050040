/*
 * Handles the reply to the POI category request. Each entry of the reply's category_list becomes a
 * PoiType that is appended to the fragment's poiTypes, and the first entry's name becomes
 * defaultPoi. Control then passes to a runnable on the UI thread, which refreshes the category
 * label from that list.
 */
package com.meltavex.camera.android.lbs;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class CheckInNewFragment$1 implements INetResponse {
    final CheckInNewFragment fragment;

    CheckInNewFragment$1(CheckInNewFragment checkInNewFragment) {
        this.fragment = checkInNewFragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject jData = (JsonObject) response;
            // Only a JSON object that passes Methods.noError is read; any other reply skips
            // straight to the UI update.
            if (Methods.noError(request, jData)) {
                JsonArray categoryList = jData.getJsonArray("category_list");
                if (categoryList != null && categoryList.size() > 0) {
                    // The entries are copied into an array of the same size as the reply list, so
                    // a list of three categories gives three PoiType objects in reply order.
                    JsonObject[] list = new JsonObject[categoryList.size()];
                    categoryList.copyInto(list);
                    for (JsonObject category : list) {
                        this.fragment.poiTypes.add(new CheckInNewFragment$PoiType(this.fragment, category.getNum("id"), category.getString("name")));
                    }
                    // The list is known to be non-empty here, so the name of its first entry
                    // becomes the default the chooser commits. For example, a reply listing A then
                    // B on a fresh list gives A.
                    this.fragment.defaultPoi = this.fragment.poiTypes.get(0).name;
                }
            }
        }
        // This runnable is posted whatever the reply was, including error or non-object replies,
        // so the label moves on from its loading text in every case.
        this.fragment.mActivity.runOnUiThread(new CheckInNewFragment$1$1(this));
    }
}
