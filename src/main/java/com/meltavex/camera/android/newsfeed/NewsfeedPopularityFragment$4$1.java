/*
 * Runs on the UI thread with a successful newest-host response. It shows lastestView and copies
 * liveCount and lastId into the fragment. When anchor_info_list is present and the count is
 * positive, it builds one XinjinHostItem per array entry and passes the list to lastestView.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

import com.meltavex.camera.android.newsfeed.lastest.XinjinHostItem;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

class NewsfeedPopularityFragment$4$1 implements Runnable {
    private NewsfeedPopularityFragment$4 wrapper;
    private JsonObject data;

    NewsfeedPopularityFragment$4$1(final NewsfeedPopularityFragment$4 wrapper, final JsonObject data) {
        this.wrapper = wrapper;
        this.data = data;
    }

    @Override
    public void run() {
        this.wrapper.fragment.lastestView.setVisibility(View.VISIBLE);
        if (this.data.containsKey("liveCount")) {
            // The cast to int drops any fraction, and a missing key keeps the previous count, so
            // an older positive count can still let the list below through.
            this.wrapper.fragment.liveCount = (int)this.data.getNum("liveCount");
        }
        if (this.data.containsKey("lastId")) {
            // Kept as text because the fragment passes last ids to ServiceProvider as Strings.
            this.wrapper.fragment.lastestLastId = String.valueOf(this.data.getNum("lastId"));
        }
        // With a count of zero the view stays visible but keeps its old data.
        if (this.data.containsKey("anchor_info_list") && this.wrapper.fragment.liveCount > 0) {
            final JsonArray array = this.data.getJsonArray("anchor_info_list");
            final List<XinjinHostItem> list = new ArrayList<XinjinHostItem>();
            final int size = array.size();
            for (int i = 0; i < size; ++i) {
                // Each entry is cast to JsonObject, so a non-object entry throws
                // ClassCastException.
                final JsonObject obj = (JsonObject)array.get(i);
                final XinjinHostItem item = new XinjinHostItem();
                obj.getNum("userId");
                item.userName = obj.getString("userName");
                item.headUrl = obj.getString("headUrl");
                obj.getBool("isLiving");
                // roomId is stored as the item's sourceId.
                item.sourceId = obj.getNum("roomId");
                list.add(item);
            }
            this.wrapper.fragment.lastestView.setData(list);
        }
    }
}
