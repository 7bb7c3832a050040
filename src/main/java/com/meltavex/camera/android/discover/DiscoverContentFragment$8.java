/*
 * Parses the category response into categoryList and rebuilds both category bars from it. Only a
 * successful response carrying a category_list array replaces the list; otherwise the old
 * categories and bars stay.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class DiscoverContentFragment$8 implements INetResponse {
    private DiscoverContentFragment fragment;

    DiscoverContentFragment$8(DiscoverContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject object = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, object) && object != null) {
            JsonArray array = object.getJsonArray("category_list");
            if (array == null) {
                return;
            }

            // onRefresh asks for categories again while this list is empty, so a response with an
            // empty array leads to another category request on the next refresh.
            fragment.categoryList.clear();

            int count = array.size();
            JsonObject[] jsonObjects = new JsonObject[count];
            array.copyInto(jsonObjects);
            for (int i = 0; i < count; i++) {
                DiscoverContentCategoryDataModel model = DiscoverContentCategoryDataModel
                        .fromJson(jsonObjects[i]);
                if (model != null) {
                    fragment.categoryList.add(model);
                }
            }

            // The bar in the header is rebuilt visible and the floating bar hidden;
            // operateTitleBar later swaps their visibility as the list scrolls.
            fragment.runOnUiThread(new DiscoverContentFragment$3(fragment, fragment.categoryScrollTop,
                    fragment.categoryContainerTop, true));
            fragment.runOnUiThread(new DiscoverContentFragment$3(fragment, fragment.categoryScrollFloating,
                    fragment.categoryContainerFloating, false));
        }
    }
}
