/*
 * Receives the outcome of a relation request made from a follow button. On success it stores the
 * returned status on that row's person info, then posts a runnable to the UI thread of the
 * adapter's context, which is cast to Activity. On failure nothing changes.
 */
package com.meltavex.camera.android.live.giftRanking;

import android.app.Activity;

import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonObject;

class LiveRoomGiftRankingAdapter$3$1 implements IRelationCallback {
    final LiveRoomGiftRankingAdapter$3 clickListener;

    LiveRoomGiftRankingAdapter$3$1(LiveRoomGiftRankingAdapter$3 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onRelationResult(boolean result, RelationStatus newStatus, JsonObject jsonObject) {
        if (result) {
            this.clickListener.personInfo.relationStatus = newStatus;
            ((Activity) this.clickListener.adapter.context).runOnUiThread(new LiveRoomGiftRankingAdapter$3$1$1(this));
        }
    }
}
