/*
 * Runs on the UI thread with a successful potential-host response. It shows potentialView and its
 * divider, then copies liveCount into potentialCount and lastId into potentialLastId. When
 * anchor_info_list is present and the count is positive, it maps each entry to a PotentialHostItem
 * and passes the list to potentialView.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

import com.meltavex.camera.android.newsfeed.lastest.PotentialHostItem;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

class NewsfeedPopularityFragment$5$1 implements Runnable {
    private NewsfeedPopularityFragment$5 wrapper;
    private JsonObject data;

    NewsfeedPopularityFragment$5$1(final NewsfeedPopularityFragment$5 wrapper, final JsonObject data) {
        this.wrapper = wrapper;
        this.data = data;
    }

    @Override
    public void run() {
        this.wrapper.fragment.potentialView.setVisibility(View.VISIBLE);
        // The divider is shown and hidden together with potentialView, here and in $5$2.
        this.wrapper.fragment.potentialDivider.setVisibility(View.VISIBLE);
        if (this.data.containsKey("liveCount")) {
            // liveCount is truncated to int; without the key, the earlier potentialCount stays.
            this.wrapper.fragment.potentialCount = (int)this.data.getNum("liveCount");
        }
        if (this.data.containsKey("lastId")) {
            this.wrapper.fragment.potentialLastId = String.valueOf(this.data.getNum("lastId"));
        }
        // A zero count leaves the section visible with its previous data.
        if (this.data.containsKey("anchor_info_list") && this.wrapper.fragment.potentialCount > 0) {
            final JsonArray array = this.data.getJsonArray("anchor_info_list");
            final List<PotentialHostItem> list = new ArrayList<PotentialHostItem>();
            final int size = array.size();
            for (int i = 0; i < size; ++i) {
                // Each entry is cast to JsonObject, so a non-object entry throws
                // ClassCastException.
                final JsonObject obj = (JsonObject)array.get(i);
                final PotentialHostItem item = new PotentialHostItem();
                item.userId = obj.getNum("userId");
                item.userName = obj.getString("userName");
                item.headUrl = obj.getString("headUrl");
                item.isLive = obj.getBool("isLiving");
                // These items also keep the user id, live state, title, cover and badge, and
                // roomId goes into liveId.
                item.liveId = obj.getNum("roomId");
                item.videoTitle = obj.getString("title");
                item.coverUrl = obj.getString("coverImage");
                // isVJFlag is truncated to an int badge type.
                item.badgeType = (int)obj.getNum("isVJFlag");
                list.add(item);
            }
            this.wrapper.fragment.potentialView.setData(list);
        }
    }
}
