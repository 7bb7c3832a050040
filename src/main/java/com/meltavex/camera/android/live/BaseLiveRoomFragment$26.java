/*
 * Handles clicks and view tracking for the gift barrage. User and gift clicks both build a
 * LiveRoomAudienceModel from the head URL, id and name, then open the fragment's audience info. A
 * send click for another room launches PushTempActivity with the sender's details. addView and
 * removeView keep the fragment's hideableViews list in step with the barrage's views.
 */
package com.meltavex.camera.android.live;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.desktop.PushTempActivity;
import com.meltavex.camera.android.live.giftShow.GiftBarrageView;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.statisticsLog.OpLog;

class BaseLiveRoomFragment$26 implements GiftBarrageView.LiveYinheClickListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$26(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.meltavex.camera.android.live.giftShow.GiftBarrageView$LiveYinheClickListener
    public final void onUserClick(String headUrl, long userId, String name) {
        // Only headUrl, userId and name are set; other fields of the model keep their defaults.
        LiveRoomAudienceModel liveRoomAudienceModel = new LiveRoomAudienceModel();
        liveRoomAudienceModel.headUrl = headUrl;
        liveRoomAudienceModel.userId = userId;
        liveRoomAudienceModel.name = name;
        this.fragment.showAudienceInfo(liveRoomAudienceModel);
    }

    @Override // com.meltavex.camera.android.live.giftShow.GiftBarrageView$LiveYinheClickListener
    public final void addView(View view) {
        this.fragment.hideableViews.add(view);
    }

    @Override // com.meltavex.camera.android.live.giftShow.GiftBarrageView$LiveYinheClickListener
    public final void removeView(View view) {
        if (view != null) {
            this.fragment.hideableViews.remove(view);
        }
    }

    /**
     * Does the same as onUserClick, so both clicks open the same audience info.
     */
    @Override // com.meltavex.camera.android.live.giftShow.GiftBarrageView$LiveYinheClickListener
    public final void onGiftClick(String headUrl, long userId, String name) {
        LiveRoomAudienceModel liveRoomAudienceModel = new LiveRoomAudienceModel();
        liveRoomAudienceModel.headUrl = headUrl;
        liveRoomAudienceModel.userId = userId;
        liveRoomAudienceModel.name = name;
        this.fragment.showAudienceInfo(liveRoomAudienceModel);
    }

    @Override // com.meltavex.camera.android.live.giftShow.GiftBarrageView$LiveYinheClickListener
    public final void onGiftSendClick(String headUrl, long playerId, String playerName, long roomId, String giftActUrl, boolean hasBackground) {
        // Nothing happens for roomId 0 or for the room already open.
        if (roomId != this.fragment.roomInfo.id && roomId != 0) {
            OpLog.create("Bl").setAction("Kb").commit();
            Bundle bundle = new Bundle();
            bundle.putString("liveRoomId", "" + roomId);
            bundle.putString("playerId", "" + playerId);
            // A null playerName, headUrl or giftActUrl becomes the text "null" through
            // concatenation with "".
            bundle.putString("playerName", "" + playerName);
            bundle.putString("headUrl", "" + headUrl);
            bundle.putString("giftacturl", "" + giftActUrl);
            bundle.putBoolean("hasBackground", hasBackground);
            DesktopActivityManager.getInstance().startActivity(RenrenApplication.getContext(), PushTempActivity.class, bundle, null);
        }
    }
}
