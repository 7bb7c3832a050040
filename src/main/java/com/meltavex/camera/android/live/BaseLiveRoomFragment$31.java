/*
 * Forwards a header click in the gift ranking list to the fragment's showAudienceInfo, passing the
 * clicked LiveRoomAudienceModel unchanged.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingAdapter$OnHeaderClickListener;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;

class BaseLiveRoomFragment$31 implements LiveRoomGiftRankingAdapter$OnHeaderClickListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$31(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingAdapter$OnHeaderClickListener
    public final void onHeaderClick(LiveRoomAudienceModel liveRoomAudienceModel) {
        this.fragment.showAudienceInfo(liveRoomAudienceModel);
    }
}
