/*
 * Follow button listener that bindRelationButton attaches for the SINGLE_WATCHED and NO_WATCH
 * statuses. A click asks RelationUtils to watch the ranked person's id and passes a
 * LiveRoomGiftRankingAdapter$3$1 built from this listener, so the callback can reach the adapter.
 */
package com.meltavex.camera.android.live.giftRanking;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.relation.RelationUtils;

class LiveRoomGiftRankingAdapter$3 implements View.OnClickListener {
    final GiftRankingPersonInfo personInfo;
    final LiveRoomGiftRankingAdapter$RankingPersonHolder holder;
    final LiveRoomGiftRankingAdapter adapter;

    LiveRoomGiftRankingAdapter$3(LiveRoomGiftRankingAdapter adapter, GiftRankingPersonInfo giftRankingPersonInfo, LiveRoomGiftRankingAdapter$RankingPersonHolder holder) {
        this.adapter = adapter;
        this.personInfo = giftRankingPersonInfo;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The cast holds because the adapter's constructor already requires its context to be a
        // BaseActivity.
        RelationUtils.requestWatch((Activity) this.adapter.context, this.personInfo.id, true, new LiveRoomGiftRankingAdapter$3$1(this), "3G_ANDROID_PRAISELIST");
    }
}
