/*
 * Handles results from the restart logic by rebuilding the owning manager's player. A plain
 * failure only reruns initPlayer, while a retry URL is stored first and sets useActivityIdMode,
 * which start2 reads later.
 */
package com.meltavex.camera.android.live.player;

class LiveVideoPlayerManagerForLetv$1 implements LiveVideoReStartLogic$PlayLogicCallback {

    private LiveVideoPlayerManagerForLetv owner;

    LiveVideoPlayerManagerForLetv$1(LiveVideoPlayerManagerForLetv letv) {
        owner = letv;
    }

    @Override
    public final void onPlayFailed() {
        String TAG_1 = LiveVideoPlayerManagerForLetv.TAG;
        owner.initPlayer();
    }

    @Override
    public final void onRetryUrl(String url) {
        String TAG_1 = LiveVideoPlayerManagerForLetv.TAG;
        StringBuilder append = new StringBuilder("走了直接播放地址逻辑").append(url);
        owner.useActivityIdMode = true;
        owner.setVideoUrl(url);
        owner.initPlayer();
    }
}
