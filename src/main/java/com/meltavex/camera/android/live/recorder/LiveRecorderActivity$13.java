/*
 * Receives clicks and view events from the gift barrage view. An action click on a notice for
 * another room logs an event and opens that room through PushTempActivity. A link click opens the
 * URL in a web page. Views added or removed by the barrage are kept in the activity's touchTargets
 * list.
 */
package com.meltavex.camera.android.live.recorder;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.desktop.PushTempActivity;
import com.meltavex.camera.android.live.giftShow.GiftBarrageView;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

class LiveRecorderActivity$13 implements GiftBarrageView.NoticeClickListener {
    private LiveRecorderActivity device;

    LiveRecorderActivity$13(LiveRecorderActivity activity) {
        this.device = activity;
    }

    @Override
    public final void onNoticeActionClick(String text, long playerId, String label, long roomId, String extra, boolean enabled) {
        // Clicks for the current room, or with room id 0, do nothing; the check reads roomInfo.id,
        // so roomInfo must be non-null.
        if (roomId != this.device.roomInfo.id && roomId != 0) {
            OpLog.create("Bl").setAction("Kb").commit();
            Bundle bundle = new Bundle();
            bundle.putString("liveRoomId", new StringBuilder().append(roomId).toString());
            bundle.putString("playerId", new StringBuilder().append(playerId).toString());
            // Appending a null String to a StringBuilder gives the text "null", so these three
            // keys hold that four-letter string, not an empty value.
            bundle.putString("playerName", new StringBuilder().append((String) null).toString());
            bundle.putString("headUrl", new StringBuilder().append((String) null).toString());
            bundle.putString("giftacturl", new StringBuilder().append((String) null).toString());
            bundle.putBoolean("hasBackground", false);
            DesktopActivityManager.getInstance().launchActivity(RenrenApplication.getContext(), PushTempActivity.class, bundle, null);
        }
    }

    @Override
    public final void onNoticeLinkClick(String url) {
        BaseWebViewFragment.openWebPageSimple(this.device, null, url);
    }

    @Override
    public final void addView(View view) {
        this.device.touchTargets.add(view);
    }

    @Override
    public final void removeView(View view) {
        // A null view is ignored here, while addView adds whatever it is given.
        if (view != null) {
            this.device.touchTargets.remove(view);
        }
    }
}
