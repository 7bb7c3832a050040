/*
 * Parses the hot-label response into labelList and posts DiscoverContentFragment$4 to rebuild the
 * label strip, but only when a tag_user_list array is present. On an error, a null body or a
 * missing array, nothing changes and no redraw or position measurement is scheduled.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class DiscoverContentFragment$7 implements INetResponse {
    private DiscoverContentFragment fragment;

    DiscoverContentFragment$7(DiscoverContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject object = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, object) && object != null) {

            JsonArray array = object.getJsonArray("tag_user_list");
            if (array == null) {
                return;
            }

            // Clearing happens only once a valid array is in hand, so a bad response leaves the
            // old labels in place.
            fragment.labelList.clear();

            int count = array.size();
            JsonObject[] jsonObjects = new JsonObject[count];
            array.copyInto(jsonObjects);

            // Null results from DiscoverLabelDataModel.parse are dropped here, and
            // DiscoverContentFragment$4 also skips null entries.
            for (int i = 0; i < count; i++) {
                DiscoverLabelDataModel model = DiscoverLabelDataModel.parse(jsonObjects[i]);
                if (model != null) {
                    fragment.labelList.add(model);
                }
            }

            fragment.runOnUiThread(new DiscoverContentFragment$4(fragment));
        }
    }
}
