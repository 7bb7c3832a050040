/*
 * Listens for relation changes pushed by RelationSynchManager and mirrors them into the adapter's
 * ranking list. It searches for the first entry whose id equals the changed uid and whose status
 * differs from the new one. It updates that entry's status, then posts a notifyDataSetChanged
 * runnable to the activity's UI thread. No refresh is posted when nothing changes.
 */
package com.meltavex.camera.android.live.giftRanking;

import java.util.List;

import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager$IRelationChangedListener;

class LiveRoomGiftRankingAdapter$1 implements RelationSynchManager$IRelationChangedListener {
    private LiveRoomGiftRankingAdapter adapter;

    LiveRoomGiftRankingAdapter$1(LiveRoomGiftRankingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onRelationChanged(long uid, RelationStatus oldRelation, RelationStatus newRelation) {
        List<GiftRankingPersonInfo> items = this.adapter.rankingList;
        new StringBuilder("size:").append(items.size());
        if (items != null && items.size() > 0) {
            for (GiftRankingPersonInfo info : items) {
                // The method returns after the first match, so at most one entry is updated and
                // one refresh is posted per event.
                if (info.id == uid && info.relationStatus != newRelation) {
                    info.relationStatus = newRelation;
                    this.adapter.activity.runOnUiThread(new LiveRoomGiftRankingAdapter$4(this.adapter));
                    return;
                }
            }
        }
    }
}
