/*
 * Handles clicks and view tracking for the notice barrage. A link click opens the URL in a web
 * view on the host activity. An action click for another room launches PushTempActivity with that
 * room's id and the user id. addView and removeView keep the fragment's hideableViews list in step
 * with the views the barrage creates.
 */
package com.meltavex.camera.android.live;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.desktop.PushTempActivity;
import com.meltavex.camera.android.live.giftShow.GiftBarrageView;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

class BaseLiveRoomFragment$25 implements GiftBarrageView.NoticeClickListener {
    private BaseLiveRoomFragment fragment;

    @Override // com.meltavex.camera.android.live.giftShow.GiftBarrageView.NoticeClickListener
    public final void onNoticeLinkClick(String url) {
        BaseWebViewFragment.show(this.fragment.getHostActivity(), null, url);
    }

    BaseLiveRoomFragment$25(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.meltavex.camera.android.live.giftShow.GiftBarrageView.NoticeClickListener
    public final void onNoticeActionClick(String action, long userId, String userName, long roomId, String encryptId, boolean liveType) {
        // Nothing happens for roomId 0 or for the room already open. For example, a notice about
        // room 55 while in room 55 is ignored.
        if (roomId != this.fragment.roomInfo.id && roomId != 0) {
            OpLog.create("Bl").setAction("Kb").commit();
            Bundle bundle = new Bundle();
            bundle.putString("liveRoomId", "" + roomId);
            bundle.putString("playerId", "" + userId);
            // Concatenating a null String with "" stores the literal text "null" in these three
            // extras.
            bundle.putString("playerName", "" + ((String) null));
            bundle.putString("headUrl", "" + ((String) null));
            bundle.putString("giftacturl", "" + ((String) null));
            bundle.putBoolean("hasBackground", false);
            // The activity is started with the application context through DesktopActivityManager,
            // not with the fragment's activity.
            DesktopActivityManager.getInstance().startActivity(RenrenApplication.getContext(), PushTempActivity.class, bundle, null);
        }
    }

    @Override // com.meltavex.camera.android.live.giftShow.GiftBarrageView.NoticeClickListener
    public final void addView(View view) {
        this.fragment.hideableViews.add(view);
    }

    @Override // com.meltavex.camera.android.live.giftShow.GiftBarrageView.NoticeClickListener
    public final void removeView(View view) {
        // A null view is ignored on removal; addView has no such check.
        if (view != null) {
            this.fragment.hideableViews.remove(view);
        }
    }
}
