/*
 * Runs on the UI thread once a page request succeeds, turning the response into list changes. It
 * parses the stamps, replaces the list on a refresh or appends on a load-more, and caches a
 * refreshed page. It then ends the matching pull indicator and shows the empty message when no
 * stamps remain.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

class StampThemeFragment$1$1 implements Runnable {

    private StampThemeFragment$1 outer;

    private JsonObject json;

    StampThemeFragment$1$1(StampThemeFragment$1 outer, JsonObject json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public void run() {
        List<Stamp> newStamps = outer.fragment.stampParser.parseStampList(json);
        // An empty or unparsable page leaves pageIndex unchanged, so the next load-more asks for
        // the same page again.
        if (newStamps != null && newStamps.size() > 0) {
            if (outer.fragment.listView.isFooterEnabled()) {
                outer.fragment.listView.setShowFooter();
            } else {
                outer.fragment.listView.setAutoFetchMore(true, 1);
            }
            outer.fragment.pageIndex++;
            outer.fragment.adapter.appendStamps(!outer.fragment.refreshing, newStamps);

            // Only a refresh response is stored, under the key ThemeStampTask reads; onRefresh
            // resets pageIndex to 1, so the cache holds the first page.
            if (outer.fragment.refreshing)
                outer.fragment.stampJsonDAO.insertJson(outer.fragment.activity, "type_stamp_lib_theme", json.toJsonString());
        } else {
            outer.fragment.listView.setHideFooter();
        }

        if (outer.fragment.refreshing) {
            outer.fragment.listView.refreshComplete();
            outer.fragment.refreshing = false;
            outer.fragment.hit.set(true);
        } else {
            outer.fragment.listView.notifyLoadMoreComplete();
        }

        if (outer.fragment.adapter.getStampCount() == 0) {
            outer.fragment.emptyErrorView.showMessageRes(R.drawable.common_none_icon, R.string.baseui_common_none_description);
        } else {
            outer.fragment.emptyErrorView.hide();
        }
    }

}
