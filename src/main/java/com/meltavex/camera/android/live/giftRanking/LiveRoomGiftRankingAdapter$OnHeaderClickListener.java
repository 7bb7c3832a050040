/*
 * Callback given the audience model built from a tapped ranking row's head area.
 */
package com.meltavex.camera.android.live.giftRanking;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;

public interface LiveRoomGiftRankingAdapter$OnHeaderClickListener {
    void onHeaderClick(LiveRoomAudienceModel liveRoomAudienceModel);
}
