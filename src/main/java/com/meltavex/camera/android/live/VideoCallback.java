/*
 * Declares the player, stream, room, display and interaction events that a live or replay screen
 * can receive, on top of the error logging from LiveErrorLogger.
 */
package com.meltavex.camera.android.live;

/**
 * None of these methods has a default body, so every implementer must supply each of them, even
 * events it ignores.
 */
public interface VideoCallback extends LiveErrorLogger {
    void onVideoStart();
   void onVideoPause();
   void onVideoResume();
    void onVideoStop();
    void onVideoError();
    void onVideoComplete();
    void onBufferStart();
    void onBufferEnd();
   void onProgress();
    void onSeekStart();
    void onSeekComplete();
   void onFrameRendered();

    void onStreamConnected();
    void onStreamDisconnected();

    void onChatCleared();
    void onRoomClosed();

   void onAudioMuted();
   void onAudioUnmuted();
   void onVolumeChanged();

   void onQualityChanged();
    void onResolutionChanged();
    void onBitrateChanged();

    void onNetworkLost();
    void onNetworkRestored();

    void onPlayerReady();
    void onPlayerRelease();

    void onSurfaceCreated();
    void onSurfaceDestroyed();
   void onOrientationChanged();
    void onFullscreenEnter();
    void onFullscreenExit();

    void onSubtitleChanged();
    void onLiveStart();
    void onLiveEnd();
   void onDanmakuShown();
    void onDanmakuHidden();
   void onGiftReceived();
    void onLikeTapped();
    void onShareTapped();
    void onFollowChanged();
    void onViewerCountChanged();
    void onChatMessage();
}
