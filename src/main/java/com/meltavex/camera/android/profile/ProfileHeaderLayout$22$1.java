/*
 * Runnable that applies the live preview reply on the handler thread. It reads the first entry of
 * livePreviewInfoList and, when that entry exists, shows the subscribe section with its title,
 * divider and time and hides the empty view. A missing or empty list hides the section instead.
 * The steps are the same as in showLiveSubscribe in ProfileHeaderLayout.
 */
package com.meltavex.camera.android.profile;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.profile.livesubscribe.LiveSubscribeUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

class ProfileHeaderLayout$22$1 implements Runnable {
    private JsonObject result;
    private ProfileHeaderLayout$22 outer;

    ProfileHeaderLayout$22$1(ProfileHeaderLayout$22 profileHeaderLayout$22, JsonObject response) {
        this.outer = profileHeaderLayout$22;
        result = response;
    }

    @Override
    public void run() {
        JsonArray previewArray = this.result.getJsonArray("livePreviewInfoList");
        // Only the first preview entry is used.
        if (previewArray != null && previewArray.size() > 0) {
            JsonObject previewJsonObject = (JsonObject) previewArray.get(0);
            if (previewJsonObject != null) {
                String title = previewJsonObject.getString("title");
                // dayTime and minutes are narrowed from the reply's numbers to int, then passed to
                // LiveSubscribeUtils.showTime with a fixed last argument of 14.
                int dayTime = (int) previewJsonObject.getNum("dayTime");
                int min = (int) previewJsonObject.getNum("minutes");
                // liveSubscribeLayout is set only for profile type 2, so for other types all view
                // updates are skipped.
                if (outer.layout.liveSubscribeLayout != null) {
                    if (outer.layout.liveSubscribeLayout.getVisibility() == View.GONE) {
                        outer.layout.liveSubscribeLayout.setVisibility(View.VISIBLE);
                    }
                    // An empty title keeps whatever title the view already shows.
                    if (!TextUtils.isEmpty(title)) {
                        outer.layout.liveSubscribeTitle.setText(title);
                    }
                    if (outer.layout.liveSubscribeEmptyView.getVisibility() == View.VISIBLE) {
                        outer.layout.liveSubscribeEmptyView.setVisibility(View.GONE);
                    }
                    if (outer.layout.liveSubscribeDivider.getVisibility() == View.GONE) {
                        outer.layout.liveSubscribeDivider.setVisibility(View.VISIBLE);
                    }
                    LiveSubscribeUtils.showTime(outer.layout.liveSubscribeTimeView, dayTime, min, 14);
                    return;
                }
                return;
            }
            return;
        }
        // With no preview entries a visible section is hidden; a null first entry returns above
        // without touching the section.
        if (outer.layout.liveSubscribeLayout != null && outer.layout.liveSubscribeLayout.getVisibility() == View.VISIBLE) {
            outer.layout.liveSubscribeLayout.setVisibility(View.GONE);
        }
    }
}
