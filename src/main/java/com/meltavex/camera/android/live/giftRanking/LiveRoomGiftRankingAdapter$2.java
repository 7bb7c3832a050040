/*
 * Click listener for a ranking row's head area. When the adapter has a header listener, it copies
 * the entry's picture URL, id and name into the audience model. It then passes the model to
 * onHeaderClick. With no listener set, a click does nothing.
 */
package com.meltavex.camera.android.live.giftRanking;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;

class LiveRoomGiftRankingAdapter$2 implements View.OnClickListener {
    private LiveRoomGiftRankingAdapter adapter;
    private LiveRoomAudienceModel audienceModel;
    private GiftRankingPersonInfo personInfo;

    LiveRoomGiftRankingAdapter$2(LiveRoomGiftRankingAdapter adapter, LiveRoomAudienceModel model, GiftRankingPersonInfo personInfo) {
        this.adapter = adapter;
        this.audienceModel = model;
        this.personInfo = personInfo;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.headerClickListener != null) {
            LiveRoomAudienceModel liveRoomAudienceModel = this.audienceModel;
            // An empty or null headUrl falls back to mainUrl, so rows showing the default head
            // still report a picture URL.
            String headUrl = TextUtils.isEmpty(this.personInfo.headUrl) ? this.personInfo.mainUrl : this.personInfo.headUrl;
            liveRoomAudienceModel.headUrl = headUrl;
            this.audienceModel.userId = this.personInfo.id;
            this.audienceModel.name = this.personInfo.name;
            this.adapter.headerClickListener.onHeaderClick(this.audienceModel);
        }
    }
}
