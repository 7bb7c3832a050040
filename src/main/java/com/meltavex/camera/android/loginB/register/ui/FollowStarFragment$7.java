/*
 * Receives the tag-list reply requested by loadTagList. On success it appends each tag name to
 * tagNames and posts $7$1 to the UI thread with the reported count. On failure it posts $7$2,
 * which hides the overlay and shows the error view.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class FollowStarFragment$7 extends INetResponseWrapper {
    /**
     * Package-visible so the posted Runnables can reach the fragment.
     */
    final FollowStarFragment outer;

    FollowStarFragment$7(FollowStarFragment fragment) {
        outer = fragment;
    }

    @Override
    public final void onFailure(final INetRequest iNetRequest, final JsonValue jsonValue) {
        outer.runOnUiThread(new FollowStarFragment$7$2(this));

    }

    @Override
    public final void onSuccess(final INetRequest request, final JsonObject response) {
        // The count field is read separately from the array size and passed on unchanged.
        int tagCount = (int) response.getNum("count");

        JsonArray tags = response.getJsonArray("tag_list");
        if (tags != null) {
            if (tags.size() > 0) {
                int tagNumber = tags.size();
                for (int i = 0; i < tagNumber; i++) {
                    JsonObject tagData = (JsonObject) tags.get(i);
                    String tag = tagData.getString("tag");
                    // Names are added after whatever tagNames already holds; nothing here clears
                    // it.
                    outer.tagNames.add(tag);

                }
            }
        }
        final int tc = tagCount;
        outer.runOnUiThread(new FollowStarFragment$7$1(this, tc));
    }
}
