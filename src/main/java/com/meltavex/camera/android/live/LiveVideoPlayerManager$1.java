/*
 * Receives the restart logic's choice of playback source. Direct URL playback marks the manager as
 * switched to URL mode and stores the address before rebuilding. Activity-ID playback only logs
 * and rebuilds. In both cases reinitPlayer runs last, so the view and context are set up after
 * playUrl has changed.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.player.LiveVideoReStartLogic$PlayLogicCallback;
import com.meltavex.camera.android.ui.view.LogMonitor;

class LiveVideoPlayerManager$1 implements LiveVideoReStartLogic$PlayLogicCallback {
    private LiveVideoPlayerManager owner;

    LiveVideoPlayerManager$1(LiveVideoPlayerManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onDirectUrlPlay(String url) {
        new StringBuilder("走了直接播放地址逻辑").append(url);
        LiveVideoPlayerManager.markSwitchedToUrlMode(owner, true);
        owner.setPlayUrl(url);
        owner.reinitPlayer();
    }

    @Override
    public final void onActivityIdPlay() {
        LogMonitor.INSTANCE.log("走了播放activityID逻辑");
        owner.reinitPlayer();
    }

}
