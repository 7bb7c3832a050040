/*
 * Applies a parsed audience reply on the UI thread. It shows the formatted view count, copies the
 * new audience into the fragment's list and into the adapter's list, and refreshes the adapter. On
 * first use it creates the adapter and attaches it to userHorizontalList.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.service.DataService;

import java.util.ArrayList;

class BaseLiveRoomFragment$2$1 implements Runnable {
    private ArrayList audiences;
    private BaseLiveRoomFragment$2 response;

    BaseLiveRoomFragment$2$1(BaseLiveRoomFragment$2 baseLiveRoomFragment$2, ArrayList arrayList) {
        this.response = baseLiveRoomFragment$2;
        this.audiences = arrayList;
    }

    @Override
    public void run() {
        // lastCheckTime carries the view_count stored by BaseLiveRoomFragment$2, so the
        // placeholder shows the viewer count and roomInfo is synced with it again.
        this.response.fragment.placeholderText.setText("" + DataService.formatLargeCount(this.response.fragment.lastCheckTime));
        this.response.fragment.roomInfo.viewCount = this.response.fragment.lastCheckTime;
        // Clearing before adding replaces the list, so repeated replies never pile up duplicate
        // entries.
        this.response.fragment.audienceList.clear();
        this.response.fragment.audienceList.addAll(this.audiences);
        if (this.response.fragment.audienceAdapter != null) {
            this.response.fragment.audienceAdapter.audienceList.clear();
            this.response.fragment.audienceAdapter.audienceList.addAll(this.audiences);
            this.response.fragment.audienceAdapter.notifyDataSetChanged();
        } else {
            this.response.fragment.audienceAdapter = new LiveRoomAudienceListAdapter(this.response.fragment.activity);
            this.response.fragment.audienceAdapter.audienceList.addAll(this.audiences);
            this.response.fragment.userHorizontalList.setAdapter(this.response.fragment.audienceAdapter);
            this.response.fragment.audienceAdapter.notifyDataSetChanged();
        }
    }
}
