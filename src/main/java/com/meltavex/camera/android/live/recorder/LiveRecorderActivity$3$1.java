/*
 * Runnable, posted to the UI thread by the audience reply handler, that applies a parsed view
 * count and audience list to the activity.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.live.LiveRoomAudienceListAdapter;
import com.meltavex.camera.android.live.service.DataService;

import java.util.ArrayList;

class LiveRecorderActivity$3$1 implements Runnable {
    private LiveRecorderActivity$3 owner;
    private long viewCount;
    private ArrayList audienceList;

    LiveRecorderActivity$3$1(LiveRecorderActivity$3 owner, long viewCount, ArrayList arrayList) {
        this.owner = owner;
        this.viewCount = viewCount;
        this.audienceList = arrayList;
    }

    @Override
    public void run() {
        // The count is formatted by DataService for nameText, while roomInfo keeps the raw number.
        this.owner.activity.nameText.setText("" + DataService.formatCount(this.viewCount));
        this.owner.activity.roomInfo.viewCount = this.viewCount;
        // audienceModels is cleared and refilled, so it holds only the latest reply and never a
        // merge with earlier ones.
        this.owner.activity.audienceModels.clear();
        this.owner.activity.audienceModels.addAll(this.audienceList);
        // If an adapter already exists, its list is replaced in place and redrawn, and the return
        // keeps the creation path below from running.
        if (this.owner.activity.audienceAdapter != null) {
            LiveRoomAudienceListAdapter adapter = this.owner.activity.audienceAdapter;
            adapter.audienceList.clear();
            adapter.audienceList.addAll(this.audienceList);
            this.owner.activity.audienceAdapter.notifyDataSetChanged();
            return;
        }
        // This runs only while no adapter exists: the adapter is created and filled, then set on
        // the audience list view before notifyDataSetChanged.
        this.owner.activity.audienceAdapter = new LiveRoomAudienceListAdapter(this.owner.activity);
        LiveRoomAudienceListAdapter adapter = this.owner.activity.audienceAdapter;
        adapter.audienceList.clear();
        adapter.audienceList.addAll(this.audienceList);
        this.owner.activity.audienceList.setAdapter(this.owner.activity.audienceAdapter);
        this.owner.activity.audienceAdapter.notifyDataSetChanged();
    }
}
