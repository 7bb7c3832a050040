package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles a page of the short video list. It builds events from "shortvideo_list" and decides
 * whether another page exists.
 */
class ProfileSubFragment$10 implements INetResponse {
    final ProfileSubFragment fragment;

    ProfileSubFragment$10(ProfileSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        boolean hasNextPage = false;
        if (jsonValue instanceof JsonObject) {
            JsonObject feedsObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, feedsObject, false) && feedsObject != null) {
                // While loading is set, this response replaces the current events and their id set
                // instead of appending to them. The id set is cleared here, before
                // buildNewsfeedItems checks against it; the events, which the UI thread reads, are
                // replaced or appended in the posted runnable.
                if (this.fragment.loading.get()) {
                    this.fragment.feedIdSet.clear();
                }
                JsonArray feedsArray = feedsObject.getJsonArray("shortvideo_list");
                List<NewsfeedItem> list = this.fragment.buildNewsfeedItems(feedsArray);
                ArrayList<NewsfeedEvent> events = new ArrayList();
                if (list != null && list.size() > 0) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        NewsfeedItem item = (NewsfeedItem) it.next();
                        if (this.fragment.profileModel != null) {
                            // isLoaded is true only when the shown profile is the signed-in
                            // user's. profileModel's userId takes precedence over the fragment's
                            // own userId.
                            item.isLoaded = this.fragment.profileModel.uid == Variables.user_id;
                        } else {
                            item.isLoaded = this.fragment.userId == Variables.user_id;
                        }
                        item.isSticky = true;
                        NewsfeedEvent event = NewsfeedEventWrapper.getInstance().createEvent(item, this.fragment);
                        if (event != null) {
                            events.add(event);
                        }
                    }
                }
                ProfileSubFragment profileSubFragment = this.fragment;
                // pageNum advances on every successful response, even when no events were built.
                profileSubFragment.pageNum++;
                RenrenApplication.getApplicationHandler().post(new ProfileSubFragment$10$2(this.fragment, events));
                // Another page exists while the server count exceeds the (pageNum - 1) * 40 loaded so
                // far. For example, after two pages pageNum 3 gives 80, so a count of 81 keeps paging.
                if (feedsObject.getNum("count") > ((long) ((this.fragment.pageNum - 1) * 40))) {
                    hasNextPage = true;
                }
                // An empty result while loading is set never offers another page, whatever count
                // says.
                if (events.size() == 0 && this.fragment.loading.get()) {
                    hasNextPage = false;
                }
                this.fragment.postEmptyState(hasNextPage);
                if (!hasNextPage) {
                    RenrenApplication.getApplicationHandler().post(new ProfileSubFragment$10$1(this));
                }
            }
        }
        // Runs for every response, including errors and values that are not objects.
        this.fragment.postRefresh();
    }
}
