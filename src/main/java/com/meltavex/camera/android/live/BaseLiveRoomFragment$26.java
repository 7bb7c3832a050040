package com.meltavex.camera.android.live;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.desktop.PushTempActivity;
import com.meltavex.camera.android.live.giftShow.GiftBarrageView;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.statisticsLog.OpLog;

/**
 * Click handling for gift barrage items. User clicks and gift clicks both build an audience model
 * from the head URL, id and name, then hand it to onAudienceClicked.
 */
class BaseLiveRoomFragment$26 implements GiftBarrageView.LiveYinheClickListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$26(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.meltavex.camera.android.live.giftShow.GiftBarrageView$LiveYinheClickListener
    public final void onUserClick(String str, long j, String str2) {
        LiveRoomAudienceModel liveRoomAudienceModel = new LiveRoomAudienceModel();
        liveRoomAudienceModel.headUrl = str;
        liveRoomAudienceModel.userId = j;
        liveRoomAudienceModel.name = str2;
        this.fragment.showAudienceInfo(liveRoomAudienceModel);
    }

    @Override // com.meltavex.camera.android.live.giftShow.GiftBarrageView$LiveYinheClickListener
    public final void addView(View view) {
        this.fragment.hideableViews.add(view);
    }

    @Override // com.meltavex.camera.android.live.giftShow.GiftBarrageView$LiveYinheClickListener
    public final void removeView(View view) {
        // A null view is ignored on removal.
        if (view != null) {
            this.fragment.hideableViews.remove(view);
        }
    }

    @Override // com.meltavex.camera.android.live.giftShow.GiftBarrageView$LiveYinheClickListener
    public final void onGiftClick(String str, long j, String str2) {
        LiveRoomAudienceModel liveRoomAudienceModel = new LiveRoomAudienceModel();
        liveRoomAudienceModel.headUrl = str;
        liveRoomAudienceModel.userId = j;
        liveRoomAudienceModel.name = str2;
        this.fragment.showAudienceInfo(liveRoomAudienceModel);
    }

    @Override // com.meltavex.camera.android.live.giftShow.GiftBarrageView$LiveYinheClickListener
    public final void onGiftSendClick(String str, long j, String str2, long j2, String str3, boolean z) {
        // Same rule as for notices: only a different, non-zero room id triggers the switch. Here
        // the sender's name, head URL, action URL and background flag are all passed along. Null
        // strings arrive as the text "null".
        if (j2 != this.fragment.roomInfo.id && j2 != 0) {
            OpLog.create("Bl").setAction("Kb").commit();
            Bundle bundle = new Bundle();
            bundle.putString("liveRoomId", "" + j2);
            bundle.putString("playerId", "" + j);
            bundle.putString("playerName", "" + str2);
            bundle.putString("headUrl", "" + str);
            bundle.putString("giftacturl", "" + str3);
            bundle.putBoolean("hasBackground", z);
            DesktopActivityManager.getInstance().startActivity(RenrenApplication.getContext(), PushTempActivity.class, bundle, null);
        }
    }
}
