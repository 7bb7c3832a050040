/*
 * Handles a page of the short-video tab. On a valid response it turns shortvideo_list into items
 * through ProfileSubFragment.access$4400, wraps each item as a feed event, appends the events to
 * feedEvents, and updates loadCount and hasMore directly in this callback. Only the no-more footer
 * change is posted, through ProfileSubFragmentShortVideoResponseRunnable. Every call ends with
 * onLoadFinished.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

class ProfileSubFragmentShortVideoResponse implements INetResponse {
    final ProfileSubFragment fragment;

    ProfileSubFragmentShortVideoResponse(ProfileSubFragment profileSubFragment) {
        fragment = profileSubFragment;
    }

    @Override
    public void response(INetRequest iNetRequest,
            JsonValue jsonValue) {
        boolean z = false;
        // Goes on only for a non-null JsonObject that Methods.noError accepts. Anything else skips
        // straight to onLoadFinished.
        if (!(jsonValue == null || !(jsonValue instanceof JsonObject) || !Methods.noError(iNetRequest,
                (JsonObject) jsonValue, false) || ((JsonObject) jsonValue) == null)) {
            int num;
            JsonObject jsonObject = (JsonObject) jsonValue;
            // A refresh clears both feedEvents and feedIds before the new page is added.
            if (fragment.isRefresh.get()) {
                fragment.feedEvents.clear();
                fragment.feedIds.clear();
            }
            List items = ProfileSubFragment.access$4400(fragment,
                    jsonObject.getJsonArray("shortvideo_list"));
            List events = new ArrayList();
            if (items != null && items.size() > 0) {
                for (NewsfeedItem item : (List<NewsfeedItem>) items) {
                    // Marks an item as the viewer's own when the profile uid equals the logged-in
                    // user id. Before the profile is loaded, userId is compared instead.
                    if (fragment.profileModel != null) {
                        item.isFromMyProfile = fragment.profileModel.uid == Variables.user_id;
                    } else {
                        item.isFromMyProfile = fragment.userId == Variables.user_id;
                    }
                    item.isFromProfile = true;
                    NewsfeedEventWrapper.getInstance();
                    NewsfeedEvent event = NewsfeedEventWrapper.createEvent(item, fragment);
                    // Items that createEvent cannot turn into an event are dropped.
                    if (event != null) {
                        events.add(event);
                    }
                }
            }
            fragment.loadCount++;
            fragment.feedEvents.addAll(events);
            // More pages exist while the total count is greater than pageIndex times 40. For
            // example, count 85 gives more at pageIndex 2 (85 > 80) and none at pageIndex 3 (85 >
            // 120 fails).
            num = jsonObject.getNum("count") > ((long) (fragment.pageIndex * 40)) ? 1 : 0;
            // An empty refresh always ends paging, whatever count says.
            if (events.size() == 0 && fragment.isRefresh.get()) {
                num = 0;
            }
            ProfileSubFragment profileSubFragment = fragment;
            if (num == 1) {
                z = true;
            }
            profileSubFragment.setHasMore(z);
            // The footer change is posted only when paging has ended.
            if (num != 1) {
                RenrenApplication.getApplicationHandler().post(
                        new ProfileSubFragmentShortVideoResponseRunnable(this));
            }
        }
        fragment.onLoadFinished();
    }
}
